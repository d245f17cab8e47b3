/*
 * Creates a dynamic proxy for an API interface; createTask turns each call into an OkHttp Request
 * wrapped in a BaseTask, and nothing is sent until the caller runs the task. createTask reads the
 * verb and URL from the annotation and sorts the arguments into path values, a JSON body and
 * parameter fields. It then places those fields in a form body or in the query, depending on the
 * verb and on whether a JSON body exists.
 */
package com.pribevan.xsb_core_net.factory;

import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribevan.xsb_core_net.annotation.DELETE;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Makes an API interface work: each method, by its GET, POST or DELETE annotation, becomes a
 * {@link BaseTask} with its request. Numbers, strings and booleans fill the URL's %s in order; a
 * JSONPARAMS parameter is the JSON body; any other object is sent as parameters, its fields
 * as the query of a GET or DELETE and as the form body of a POST.
 */
public class CreateTaskFactory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> service) {
        // Methods declared by Object are never turned into tasks. A no-argument call passes a null
        // args array, which becomes an empty array.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(service, args)
                        : createTask(method, args == null ? new Object[0] : args));
    }

    private static BaseTask<?> createTask(Method method, Object[] args) {
        String verb;
        String url;
        if (method.isAnnotationPresent(GET.class)) {
            verb = "GET";
            url = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            verb = "POST";
            url = method.getAnnotation(POST.class).value();
        } else if (method.isAnnotationPresent(DELETE.class)) {
            verb = "DELETE";
            url = method.getAnnotation(DELETE.class).value();
        } else {
            // A method without a verb annotation fails when it is called, not when createService
            // runs.
            throw new IllegalArgumentException(method + " has no GET, POST or DELETE annotation");
        }

        Annotation[][] annotations = method.getParameterAnnotations();
        List<Object> pathValues = new ArrayList<>();
        Object jsonBody = null;
        JsonObject params = new JsonObject();
        // Arguments are taken in declaration order. A null argument is skipped, so it fills no %s
        // and the later values move up one place.
        for (int i = 0; i < args.length; i++) {
            if (hasJsonParams(annotations[i])) {
                jsonBody = args[i];
            } else if (args[i] instanceof Number || args[i] instanceof CharSequence || args[i] instanceof Boolean) {
                pathValues.add(args[i]);
            } else if (args[i] != null) {
                // Any other object must serialize to a JSON object, since getAsJsonObject throws
                // otherwise. A field name that appears twice keeps the value from the later
                // argument.
                for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(args[i]).getAsJsonObject().entrySet()) {
                    params.add(field.getKey(), field.getValue());
                }
            }
        }
        // Example: "news/%s/page/%s" with 42 and "a" becomes "news/42/page/a". Fewer values than
        // %s placeholders throws; extra values are ignored.
        url = String.format(url, pathValues.toArray());
        // Both http and https count as absolute; any other URL gets ApiManager's base URL put in
        // front.
        if (!url.startsWith("http")) {
            url = ApiManager.getBaseUrl() + url;
        }

        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        RequestBody body = null;
        // With a JSON body, the parameter fields are sent neither as a form nor as a query.
        if (jsonBody != null) {
            body = RequestBody.create(GSON.toJson(jsonBody), JSON);
        } else if (verb.equals("POST")) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, JsonElement> field : params.entrySet()) {
                form.add(field.getKey(), text(field.getValue()));
            }
            body = form.build();
        }
        // GET and DELETE without a JSON body carry the fields as query parameters; e.g. {page:2}
        // adds ?page=2.
        if (body == null) {
            for (Map.Entry<String, JsonElement> field : params.entrySet()) {
                httpUrl.addQueryParameter(field.getKey(), text(field.getValue()));
            }
        }
        // OkHttp refuses a body on GET, so a JSONPARAMS parameter works only with POST or DELETE.
        Request request = new Request.Builder().url(httpUrl.build()).method(verb, body).build();
        // The return type must be parameterized, e.g. BaseTask<RT<UserToken>>; its first argument,
        // RT<UserToken>, is passed to BaseTask.
        ParameterizedType taskType = (ParameterizedType) method.getGenericReturnType();
        // Only cacheMode AFTER turns on the fallback; without the annotation it stays off.
        MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
        return new BaseTask<>(request, taskType.getActualTypeArguments()[0])
                .setCacheFallback(cache != null && cache.cacheMode() == MvpNetIsCache.CacheMode.AFTER);
    }

    private static boolean hasJsonParams(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof JSONPARAMS) return true;
        }
        return false;
    }

    private static String text(JsonElement value) {
        // Primitives are sent unquoted, so the string a stays a and the number 2 stays 2. Arrays
        // and objects are sent as JSON text, e.g. [1,2].
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
