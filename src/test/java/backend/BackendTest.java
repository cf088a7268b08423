package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.renamedgson.JsonElement;
import com.google.renamedgson.JsonParser;
import com.solvilix.school.biz.profile.IProfileApi;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** The study profile round trip that the start's InitActivity depends on, through the app's IProfileApi. */
public class BackendTest {

    @Test
    public void studyProfileIsMissingThenReadBackAfterItIsSet() throws Exception {
        try (Backend backend = Backend.start()) {
            assertEquals(backend.url(), System.getProperty(Backend.PROP_API_V3_URL));
            String token = backend.part(UserEndpoints.class).signIn("reader@mail.example");
            OkHttpClient http = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Cookie", Backend.AUTH_COOKIE + "=" + token).build()))
                    .build();
            IProfileApi api = new Retrofit.Builder()
                    .baseUrl(System.getProperty(Backend.PROP_API_V3_URL))
                    .client(http)
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<okhttp3.ResponseBody, ?> responseBodyConverter(
                                java.lang.reflect.Type type, java.lang.annotation.Annotation[] a, Retrofit r) {
                            return body -> new JsonParser().parse(body.string());
                        }
                    })
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(IProfileApi.class);

            try {
                api.fetchStudyProfile().toBlocking().first();
                fail("a new user has no study profile");
            } catch (HttpException e) {
                assertEquals(404, e.code());
            }

            try (Response put = http.newCall(new Request.Builder()
                    .url(backend.url() + "school/users/study_profile")
                    .put(RequestBody.create("{\"category\":\"ADULT\"}", MediaType.get("application/json")))
                    .build()).execute()) {
                assertEquals(200, put.code());
            }

            JsonElement profile = api.fetchStudyProfile().toBlocking().first();
            assertEquals("ADULT", profile.getAsJsonObject().get("category").getAsString());

            try (Response anonymous = new OkHttpClient().newCall(new Request.Builder()
                    .url(backend.url() + "school/users/study_profile").build()).execute()) {
                assertEquals(401, anonymous.code());
            }
        }
    }
}
