// Stand-in for ihsanbal's LoggingInterceptor (stubs/): logs each request and response with
// android.util.Log at the given priority under the given tags, and passes them on unchanged.
package com.ihsanbal.logging;

import android.util.Log;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private final int priority;
    private final String requestTag, responseTag;

    private LoggingInterceptor(Builder b) {
        priority = b.priority;
        requestTag = b.requestTag;
        responseTag = b.responseTag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.println(priority, requestTag, request.method() + " " + request.url() + "\n" + request.headers() + body);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.println(priority, responseTag, response.code() + " " + response.request().url() + " ("
                + (System.nanoTime() - start) / 1000000 + " ms)\n" + response.headers() + response.peekBody(1 << 20).string());
        return response;
    }

    public static class Builder {
        private int priority = Log.INFO;
        private String requestTag = "Request", responseTag = "Response";

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
