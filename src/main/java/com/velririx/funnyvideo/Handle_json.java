/*
 * Makes blocking JSON GET requests: each Crequest goes onto one shared Volley queue, created on
 * first use, and the calling thread waits on a RequestFuture that serves as both listener and
 * error listener. Volley delivers results on the main thread, so calling this from the main thread
 * would wait forever. The URL rewriter reads the property on every request, so changing it takes
 * effect for the next request without building a new queue.
 */
package com.velririx.funnyvideo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.raven.funnyvideo.Crequest;

import org.json.JSONObject;

/**
 * Blocking JSON GET through Crequest, for background threads. With the system property
 * youtube.api set (such as http://127.0.0.1:8080), requests to https://www.googleapis.com go to
 * that base URL instead.
 */
public class Handle_json {
    private static RequestQueue queue;

    public static JSONObject HTTPGet(String url) throws Exception {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        queue().add(new Crequest(url, null, future, future));
        // get() waits with no time limit; a failed request comes out as an ExecutionException
        // wrapping the Volley error, which HTTPGet passes on.
        return future.get();
    }

    /**
     * synchronized, so two threads calling at once can't create and start two queues.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            // With NoCache, every call goes to the network and no answer is reused.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(
                    new HurlStack.UrlRewriter() {
                        @Override
                        public String rewriteUrl(String url) {
                            String api = System.getProperty("youtube.api");
                            return api == null ? url : url.replace("https://www.googleapis.com", api);
                        }
                    })));
            queue.start();
        }
        return queue;
    }
}
