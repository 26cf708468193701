/* Stand-in for the jxutils HTTP helper (com.lidroid.jxutils, not served): sends a request off the main
 * thread with the JDK's HttpURLConnection and calls back on the main thread. */
package com.lidroid.jxutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method.name());
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                if (body != null) {
                    try (InputStream in = body) {
                        in.transferTo(text);
                    }
                }
                String result = text.toString(StandardCharsets.UTF_8);
                if (code < 400) {
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
                } else {
                    main.post(() -> callBack.onFailure(new HttpException("HTTP " + code), result));
                }
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e.toString()), e.getMessage()));
            }
        });
    }
}
