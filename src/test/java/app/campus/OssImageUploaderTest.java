/*
 * Runs HttpUploadCallback.uploadList on a worker thread inside runBlocking while the test thread
 * plays the app server through ApiCalls. The test waits for the signature request, checks its
 * prefix, size and MIME type, and answers it. OSS is a separate OkHttpClient whose interceptor
 * records each request and replies 200 with an empty body, so the tests can inspect what was
 * posted. ApiCalls.hold() has to run before upload() so the signature request waits in the queue
 * where await() finds it.
 */
package app.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.lordetor.qlb.ApiCalls;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.EmptyCoroutineContext;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job L4: an image upload asks /app1/upload_img_v2 for a signature, then posts the multipart form to OSS under the signed key. */
@RunWith(RobolectricTestRunner.class)
public class OssImageUploaderTest {
    /**
     * Each refused answer in badSignaturesUploadNothing is this string with one substring
     * replaced, so substrings such as "\"protocol\":2" and "\"stsToken\":\"T\"" must keep their
     * exact spelling.
     */
    private static final String SIGNED = "{\"data\":{\"protocol\":2,\"key\":\"upload/dongtaicomment/2026/a.jpeg\","
            + "\"accessKeyId\":\"AK\",\"policy\":\"P\",\"signature\":\"S\",\"stsToken\":\"T\"}}";

    @After
    public void tearDown() {
        // Drops any signature call the worker left queued and clears the in-memory session, so a
        // late callback can't run into the next test.
        ApiCalls.release();
        // The signed-in user is cached in memory; later tests read their own prefs again.
        AppUtils.sessionLoaded = false;
    }

    /** Runs the upload the way the comment screen does, with OSS answered by an interceptor; returns the refs or the failure. */
    private static Object upload(List<Request> oss, String signatureAnswer) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The interceptor never calls chain.proceed, so nothing leaves the process; each request
        // it sees is appended to oss for the caller to check.
        OkHttpClient ossClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            oss.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("", MediaType.get("text/plain"))).build();
        }).build();
        UploadSignature session = new UploadSignature("", "", "", "", null, app, 16);
        // Carries either the returned refs or the thrown failure from the worker back to this
        // thread; if join times out it is still null, which every caller's assertion rejects.
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The upload needs its own thread because runBlocking blocks until the signature answer
        // arrives, and that answer is given further down on this thread.
        Thread worker = new Thread(() -> {
            try {
                // The two-argument lambda is the suspend body as Java sees it, handing its
                // continuation straight to the suspend uploadList.
                outcome.set(kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> new HttpUploadCallback(ossClient).uploadList(
                                Collections.singletonList(new byte[] {1, 2, 3}), session, "upload/dongtaicomment/", false, continuation)));
            } catch (Throwable failure) {
                // Catching Throwable turns a refused signature into the returned outcome, which
                // badSignaturesUploadNothing checks with instanceof Exception.
                outcome.set(failure);
            }
        });
        worker.start();
        Call call = ApiCalls.await("/app1/upload_img_v2");
        JSONObject body = ApiCalls.body(call);
        assertEquals("upload/dongtaicomment/", body.getString("prefix"));
        // The size is the byte length of the one image given to uploadList, three bytes here.
        assertEquals(3, body.getInt("size"));
        assertEquals("image/jpeg", body.getString("mime_type"));
        // Runs the app's own callback with this JSON, which resumes the suspended upload on the
        // worker.
        ApiCalls.answer(call, signatureAnswer);
        worker.join(5000);
        return outcome.get();
    }

    @Test
    public void signedUploadPostsTheFormToOss() throws Exception {
        ApiCalls.signIn("u1", "t1");
        // Must come before upload, or the signature request would be sent instead of waiting for
        // await.
        ApiCalls.hold();
        List<Request> oss = new ArrayList<>();
        Object refs = upload(oss, SIGNED);
        // The ref returned is the key from the signature answer, not the prefix the upload asked
        // with.
        assertEquals(Collections.singletonList("upload/dongtaicomment/2026/a.jpeg"), refs);
        assertEquals(1, oss.size());
        // The form goes to an upload host that the signature answer does not name.
        assertEquals("https://uploads.example/", oss.get(0).url().toString());
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        for (MultipartBody.Part part : ((MultipartBody) oss.get(0).body()).parts()) {
            Buffer value = new Buffer();
            part.body().writeTo(value);
            // The field name comes from the part's Content-Disposition header, so form-data;
            // name="key" yields key, and the part body read as UTF-8 is the value; a repeated name
            // would keep the last value.
            fields.put(part.headers().get("Content-Disposition").replaceAll(".*name=\"([^\"]+)\".*", "$1"), value.readUtf8());
        }
        assertEquals("upload/dongtaicomment/2026/a.jpeg", fields.get("key"));
        assertEquals("AK", fields.get("OSSAccessKeyId"));
        assertEquals("T", fields.get("x-oss-security-token"));
        // Asks OSS not to replace an object already stored under the signed key.
        assertEquals("true", fields.get("x-oss-forbid-overwrite"));
    }

    /** ChildIdPredicate's rules: only protocol 2, a key under the asked prefix without "..", and all four credentials. */
    @Test
    public void badSignaturesUploadNothing() throws Exception {
        ApiCalls.signIn("u1", "t1");
        // One change per case: protocol 1, a key outside the asked prefix, a key containing "..",
        // a blank token, and a body with no signature fields.
        String[] refused = {
            SIGNED.replace("\"protocol\":2", "\"protocol\":1"),
            SIGNED.replace("upload/dongtaicomment/2026/a.jpeg", "upload/other/a.jpeg"),
            SIGNED.replace("2026/a.jpeg", "../a.jpeg"),
            SIGNED.replace("\"stsToken\":\"T\"", "\"stsToken\":\" \""),
            "{\"data\":{\"error\":\"quota\"}}",
        };
        for (String answer : refused) {
            // Held again each round because hold first drops what the previous round left, so
            // await finds only this round's request.
            ApiCalls.hold();
            List<Request> oss = new ArrayList<>();
            Object outcome = upload(oss, answer);
            assertTrue(answer, outcome instanceof Exception);
            // An empty list shows the answer was refused before anything was posted to OSS.
            assertTrue(answer, oss.isEmpty());
        }
    }
}
