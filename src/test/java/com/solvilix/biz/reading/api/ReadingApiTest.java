package com.solvilix.biz.reading.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

/** Job 8: the reading API checks and deletes a user's collected words against the backend. */
@RunWith(RobolectricTestRunner.class)
public class ReadingApiTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void checksAndDeletesCollectedWords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(context, "reader-1");

        VocabularyBookApi.NewWordReq word = new VocabularyBookApi.NewWordReq();
        word.vocabId = "v42";
        word.sourceName = "news";
        SBClient.getInstanceV3(context).getClient().create(VocabularyBookApi.class).addNewWord(word).toBlocking().first();

        KtBizReadingApiService api = KtBizReadingApiService.getInstance();
        assertEquals(true, api.wordsCheck(List.of("v42", "v7")).toBlocking().first().objects.get(0).exists);
        api.deleteWords(List.of("v42")).toBlocking().first();
        assertEquals(false, api.wordsCheck(List.of("v42")).toBlocking().first().objects.get(0).exists);
        PersistentCookieStore.getIntance(context).removeAll();
    }
}
