/*
 * Checks two app classes directly: JsonCallback turning an HTTP response into a BaseModel, and
 * TimeUtils.getDays turning a timestamp string into a day count. Responses are built by hand with
 * OkHttp's builder, so each case sets its own status and body.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the app's own classes that the jobs rest on and no job test reaches. */
@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {

    /**
     * Builds a response with the given status and a JSON body type. The request is there only
     * because the builder needs one, and no network call is made.
     */
    private static Response answer(int status, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/app/sendSms").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    @Test
    public void jsonCallbackReadsTheEnvelopeAndRefusesWhatItCannotParse() throws Throwable {
        // onSuccess is left empty because the tests call only convertResponse.
        JsonCallback<BaseModel> callback = new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseModel> response) {
            }
        };
        // A non-zero code is still converted. The model keeps both code and data, so deciding what
        // the code means is left to the caller.
        BaseModel model = callback.convertResponse(answer(200, "{\"code\":2,\"msg\":\"验证码错误\",\"data\":\"v1\"}"));
        assertEquals(2, model.getCode());
        assertEquals("v1", model.getData());
        // There are three inputs that must not convert: an HTML body, an empty body, and a
        // parseable JSON body sent with status 500. If convertResponse returns for any of them,
        // fail is reached.
        for (Response bad : new Response[]{answer(200, "<html>502</html>"), answer(200, ""), answer(500, "{\"code\":0}")}) {
            try {
                callback.convertResponse(bad);
                fail("converted " + bad);
            } catch (Exception expected) {
                // the call ends in onError
            }
        }
    }

    @Test
    public void daysSinceJoiningCountsCalendarDays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // This is one day in milliseconds, 86,400,000. The long literal keeps products such as 10
        // * day in long arithmetic.
        long day = 24L * 60 * 60 * 1000;
        assertEquals(0, TimeUtils.getDays(format.format(new Date())));
        assertEquals(10, TimeUtils.getDays(format.format(new Date(System.currentTimeMillis() - 10 * day))));
        // Text that cannot be parsed and a null both give 0 rather than an exception.
        assertEquals(0, TimeUtils.getDays("not a date"));
        assertEquals(0, TimeUtils.getDays(null));
    }
}
