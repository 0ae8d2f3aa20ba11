/*
 * Checks Crequest's parsing directly, with no network or queue. A UTF-8 body holding a JSON object
 * parses even with a leading byte order mark and is handed to the listener, while a body holding a
 * JSON array yields a ParseError.
 */
package com.raven.funnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrequestTest {
    @Test
    public void handsOnJsonObjectsWithoutByteOrderMarkAndOthersAsParseError() throws Exception {
        final List<JSONObject> delivered = new ArrayList<>();
        // The error listener is null because nothing here goes through error delivery; the array
        // case inspects only the parsed Response.
        Crequest request = new Crequest("http://127.0.0.1/", null, delivered::add, null);

        Response<JSONObject> object = request.parseNetworkResponse(
                new NetworkResponse("\uFEFF{\"videoId\":\"abc\"}".getBytes(StandardCharsets.UTF_8)));
        // deliverResponse is called by hand because no queue runs the request.
        request.deliverResponse(object.result);
        assertEquals("abc", delivered.get(0).getString("videoId"));

        Response<JSONObject> array = request.parseNetworkResponse(
                new NetworkResponse("[{\"videoId\":\"abc\"}]".getBytes(StandardCharsets.UTF_8)));
        assertTrue(array.error instanceof ParseError);
    }
}
