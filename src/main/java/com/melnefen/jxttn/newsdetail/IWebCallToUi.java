package com.melnefen.jxttn.newsdetail;

/**
 * Calls from the article's web page (through the JavaScript interface) to the screen. They may
 * arrive on a WebView background thread.
 */
public interface IWebCallToUi {

    /**
     * @param height     a height the page reports, or 0 / -1 when the call carries only text
     * @param ttsContent the text to read aloud, or an mp3 URL
     */
    void callToUI(int height, String ttsContent);

}
