package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.pribevan.main.MainActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers of the detail screens: numbers and times as shown, picture and video URLs, the
 * article page's markup, and facts about the app and the device.
 */
public class AppconfigBase {

    /**
     * Colour of the "#topic" marks before a short article's text.
     */
    private static final int TOPIC_COLOR = 0xFF3F7BD8;

    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    private static final Pattern HAS_SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:");

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    private static final Pattern VIDEO_TAG = Pattern.compile("<(?:video|source)\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * A src attribute inside a tag: group 1 is everything before the value, then the value quoted
     * with " (group 2), with ' (group 3) or unquoted (group 4).
     */
    private static final Pattern SRC_ATTR = Pattern.compile(
            "(\\ssrc\\s*=\\s*)(?:\"([^\"]*)\"|'([^']*)'|([^\\s>\"']+))", Pattern.CASE_INSENSITIVE);

    /**
     * The same for the src and poster attributes.
     */
    private static final Pattern SRC_POSTER_ATTR = Pattern.compile(
            "(\\s(?:src|poster)\\s*=\\s*)(?:\"([^\"]*)\"|'([^']*)'|([^\\s>\"']+))", Pattern.CASE_INSENSITIVE);

    /**
     * The page template of a headline article given as a fragment. The content sits in div.cont,
     * where reading aloud looks for the text.
     */
    private static final String HEADLINE_PAGE_START = "<!DOCTYPE html><html><head>"
            + "<meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
            + "</head><body><div class=\"cont\">";

    private static final String HEADLINE_PAGE_END = "</div></body></html>";

    /**
     * The article page's own style: text wraps, pictures and videos fit the page width.
     */
    private static final String ARTICLE_CSS = "<style type=\"text/css\">"
            + "body{margin:0;padding:0 15px;word-wrap:break-word;word-break:break-word;}"
            + "img{max-width:100%;height:auto;}"
            + "video,iframe{max-width:100%;}"
            + "</style>";

    /**
     * True when the whole text is an int that Integer.valueOf accepts, e.g. "12", "-3" or "+5".
     * White space, decimals, "1.2万" and values past the int range give false.
     */
    public static boolean isInteger(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The class name of the app's launcher activity, for Intent.setClassName.
     */
    public static String getAppClassMain() {
        return MainActivity.class.getName();
    }

    /**
     * The highest value of the system's screen_brightness setting on this device, 255 unless the
     * platform configures another.
     */
    public static int getBrightnessMax() {
        return systemInteger("config_screenBrightnessSettingMaximum", 255);
    }

    /**
     * The system's screen_brightness setting, 0 to getBrightnessMax(). When it has never been set,
     * the platform's default brightness.
     */
    public static int getSystemBrightness() {
        int fallback = systemInteger("config_screenBrightnessSettingDefault", getBrightnessMax() / 2);
        return Settings.System.getInt(XSBCoreApplication.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, fallback);
    }

    /**
     * The app's name as the launcher shows it.
     */
    public static String getAppName() {
        Context context = XSBCoreApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The place a post was sent from, to append after its time, e.g. "  IP属地：浙江". An empty
     * location gives "", so nothing is appended.
     *
     * @param separator what goes before the place; null or "" for two spaces
     * @param location  the place as the server gives it
     */
    public static String getIpLocaton(String separator, String location) {
        if (StringUtil.isEmptyString(location)) {
            return "";
        }
        String place = location.trim();
        String prefix = StringUtil.isEmptyString(separator) ? "  " : separator;
        return place.startsWith("IP属地") ? prefix + place : prefix + "IP属地：" + place;
    }

    /**
     * The plain text of HTML, as read aloud: scripts, styles and comments are dropped, line-ending
     * tags (br, p, div, h1-h6, li) become line breaks, other tags are removed and entities
     * decoded. Runs of spaces become one and blank lines go. Null gives "".
     */
    public static String deleteStringHtml(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?is)<(script|style)\\b[^>]*>.*?</\\1\\s*>", "")
                .replaceAll("(?s)<!--.*?-->", "")
                .replaceAll("(?i)<br\\s*/?>|</(p|div|h[1-6]|li)\\s*>", "\n")
                .replaceAll("(?s)<[^>]*>", "");
        text = decodeEntities(text);
        text = text.replaceAll("[ \\t\\x0B\\f\\r\\u00a0\\u3000]+", " ")
                .replaceAll(" ?\\n[\\s\\u00a0\\u3000]*", "\n");
        return text.trim();
    }

    /**
     * A duration in milliseconds as a player shows it: "mm:ss", or "h:mm:ss" from an hour on,
     * e.g. 65000 gives "01:05" and 3725000 gives "1:02:05". Negative values give "00:00".
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A count as the pages show it: up to 9999 as is, then in 万 (ten thousands) and from 100
     * million in 亿, with one decimal, e.g. "12345" gives "1.2万". With plus, counts past 9999
     * show "9999+" instead. Text that is not a whole number is returned unchanged.
     */
    public static String formatNum(String num, boolean plus) {
        long value;
        try {
            value = Long.parseLong(num == null ? "" : num.trim());
        } catch (NumberFormatException e) {
            return num;
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        if (plus) {
            return "9999+";
        }
        if (value < 100000000L) {
            return String.format(Locale.CHINA, "%.1f万", value / 10000.0);
        }
        return String.format(Locale.CHINA, "%.1f亿", value / 100000000.0);
    }

    /**
     * An http URL with https, e.g. "http://a.example/v.mp4" gives "https://a.example/v.mp4".
     * Other values, null included, are returned unchanged.
     */
    public static String urlToHttps(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    /**
     * A file path of the picture server (pictures and videos) made absolute, e.g. "/a/b.jpg"
     * gives HttpUrlsBase.IMAGE_URL + "/a/b.jpg"; "//host/x.jpg" gets https. A URL with a scheme
     * (http, https, data, file ...) stays as it is, and so do null and "".
     */
    public static String ImageUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url.trim();
        if (path.length() == 0 || HAS_SCHEME.matcher(path).find()) {
            return path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        return HttpUrlsBase.IMAGE_URL + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * A short article's text after its topics: "#topic1 #topic2 text", each "#topic" coloured.
     * The text is simple HTML with "\n" line breaks, as the short article shows it otherwise.
     * Topics are the items' titles (getTitle(), or the item itself when it is text); items
     * without a title are left out. No topics and no text give an empty string.
     */
    public static SpannableString SpannableTopicText(Context context, String content, List<?> topics) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<int[]> marks = new ArrayList<>();
        if (topics != null) {
            for (Object topic : topics) {
                String title = topicTitle(topic);
                if (StringUtil.isEmptyString(title)) {
                    continue;
                }
                int start = builder.length();
                builder.append('#').append(title.trim());
                marks.add(new int[]{start, builder.length()});
                builder.append(' ');
            }
        }
        if (!StringUtil.isEmptyString(content)) {
            builder.append(Html.fromHtml(content.replaceAll("\n", "<br />")));
        }
        for (int[] mark : marks) {
            builder.setSpan(new ForegroundColorSpan(TOPIC_COLOR), mark[0], mark[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return new SpannableString(builder);
    }

    /**
     * True when the text holds an HTML tag, e.g. "a<br>b" or "<p>x</p>"; "a < b" does not.
     */
    public static boolean stringHaveHtml(String str) {
        return str != null && HTML_TAG.matcher(str).find();
    }

    /**
     * An article fragment made into a whole page: a UTF-8 document for the device width, with the
     * fragment inside div.cont.
     */
    public static String headLineHtml(String content) {
        return HEADLINE_PAGE_START + (content == null ? "" : content) + HEADLINE_PAGE_END;
    }

    /**
     * The page's HTML with the article style and the given extra put at the end of its head. The
     * extra is head markup (a style or script element) put in as given; text that does not start
     * with "<" is taken as a script and wrapped in a script element. A page without a head gets
     * one after its html tag, and a fragment without either gets them in front.
     */
    public static String injectCss(String html, String extra) {
        StringBuilder head = new StringBuilder(ARTICLE_CSS);
        if (!StringUtil.isEmptyString(extra)) {
            String trimmed = extra.trim();
            if (trimmed.startsWith("<")) {
                head.append(trimmed);
            } else {
                head.append("<script type=\"text/javascript\">").append(trimmed).append("</script>");
            }
        }
        String page = html == null ? "" : html;
        Matcher headEnd = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE).matcher(page);
        if (headEnd.find()) {
            return page.substring(0, headEnd.start()) + head + page.substring(headEnd.start());
        }
        Matcher htmlStart = Pattern.compile("<html\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(page);
        if (htmlStart.find()) {
            return page.substring(0, htmlStart.end()) + "<head>" + head + "</head>" + page.substring(htmlStart.end());
        }
        return "<head>" + head + "</head>" + page;
    }

    /**
     * The page's HTML with every img src made a loadable URL: paths of the picture server become
     * absolute (see ImageUrl). The quoting of each value is kept.
     */
    public static String getStringToImg(String html) {
        return rewriteUrls(html, IMG_TAG, SRC_ATTR, false);
    }

    /**
     * The page's HTML with the src and poster of every video and source tag made a full https
     * URL: paths of the file server become absolute and http becomes https.
     */
    public static String htmlVideoFullUrl(String html) {
        return rewriteUrls(html, VIDEO_TAG, SRC_POSTER_ATTR, true);
    }

    /**
     * Collects the img src of the page, in page order, into a new AppConfig.mNewsDetailWebPic, for
     * the picture viewer. Empty sources are left out. The HTML is returned unchanged.
     */
    public static String takeImgSrc(String html) {
        ArrayList<String> pictures = new ArrayList<>();
        if (html != null) {
            Matcher tags = IMG_TAG.matcher(html);
            while (tags.find()) {
                Matcher src = SRC_ATTR.matcher(tags.group());
                if (src.find()) {
                    String value = attributeValue(src);
                    if (!StringUtil.isEmptyString(value)) {
                        pictures.add(value.trim());
                    }
                }
            }
        }
        AppConfig.mNewsDetailWebPic = pictures;
        return html;
    }

    /**
     * Rewrites the URL attributes (attrs) of every tag that tags finds.
     */
    private static String rewriteUrls(String html, Pattern tags, Pattern attrs, boolean https) {
        if (html == null) {
            return null;
        }
        Matcher tag = tags.matcher(html);
        StringBuffer out = new StringBuffer();
        while (tag.find()) {
            Matcher attr = attrs.matcher(tag.group());
            StringBuffer rewritten = new StringBuffer();
            while (attr.find()) {
                String url = ImageUrl(attributeValue(attr));
                if (https) {
                    url = urlToHttps(url);
                }
                String quote = attr.group(3) != null ? "'" : "\"";
                attr.appendReplacement(rewritten, Matcher.quoteReplacement(attr.group(1) + quote + url + quote));
            }
            attr.appendTail(rewritten);
            tag.appendReplacement(out, Matcher.quoteReplacement(rewritten.toString()));
        }
        tag.appendTail(out);
        return out.toString();
    }

    private static String attributeValue(Matcher matcher) {
        if (matcher.group(2) != null) {
            return matcher.group(2);
        }
        if (matcher.group(3) != null) {
            return matcher.group(3);
        }
        return matcher.group(4);
    }

    private static String topicTitle(Object topic) {
        if (topic == null) {
            return null;
        }
        if (topic instanceof CharSequence) {
            return topic.toString();
        }
        try {
            Method getTitle = topic.getClass().getMethod("getTitle");
            Object title = getTitle.invoke(topic);
            return title == null ? null : title.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static int systemInteger(String name, int fallback) {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier(name, "integer", "android");
        if (id != 0) {
            try {
                int value = system.getInteger(id);
                if (value > 0) {
                    return value;
                }
            } catch (Resources.NotFoundException e) {
                // Use the fallback.
            }
        }
        return fallback;
    }

    private static String decodeEntities(String text) {
        String decoded = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&ldquo;", "\u201c")
                .replace("&rdquo;", "\u201d")
                .replace("&lsquo;", "\u2018")
                .replace("&rsquo;", "\u2019")
                .replace("&mdash;", "\u2014")
                .replace("&hellip;", "\u2026")
                .replace("&middot;", "\u00b7");
        Matcher numeric = Pattern.compile("&#(x[0-9a-fA-F]+|[0-9]+);").matcher(decoded);
        StringBuffer out = new StringBuffer();
        while (numeric.find()) {
            String code = numeric.group(1);
            String replacement;
            try {
                int codePoint = code.startsWith("x")
                        ? Integer.parseInt(code.substring(1), 16) : Integer.parseInt(code);
                replacement = new String(Character.toChars(codePoint));
            } catch (IllegalArgumentException e) {
                replacement = numeric.group();
            }
            numeric.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        numeric.appendTail(out);
        // &amp; goes last, so "&amp;lt;" becomes "&lt;" and not "<".
        return out.toString().replace("&amp;", "&");
    }

}
