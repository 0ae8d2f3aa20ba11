/*
 * Wraps a Volley request that decodes the response body with the charset from the response
 * headers, parses it into a JSONObject and hands it to the caller's listener. The form parameters
 * given at construction are returned from getParams. The three-argument constructor always uses
 * GET; the four-argument one takes any method.
 */
package com.raven.funnyvideo;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crequest extends Request<JSONObject> {
    private  Response.Listener<JSONObject> listener;
    private Map<String, String> params;


    public Crequest(String url, Map<String, String> params,
                      Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {

        super(Method.GET, url, errorListener);

        this.listener = reponseListener;
        this.params = params;

    }


    public Crequest(int method, String url, Map<String, String> params,
                      Response.Listener<JSONObject> reponseListener,  Response.ErrorListener errorListener) {

        super(method, url, errorListener);

        this.listener = reponseListener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // With no charset in the Content-Type header, Volley's parser falls back to
            // ISO-8859-1, which is why a byte order mark can appear as three separate characters.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // strip a UTF-8 byte order mark decoded as Latin-1
            if (jsonString.startsWith("\u00ef\u00bb\u00bf")) {
                jsonString = jsonString.substring(3) ;
            }

            // The cache headers are parsed so Volley can store and reuse this response under its
            // cache rules.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A decoding or JSON failure becomes a ParseError, which goes to the error listener
            // instead of deliverResponse.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
