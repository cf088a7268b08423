package quote;

import com.solvilix.biz.quote.sdk.Quote;

import rx.Observable;

import com.solvilix.tools.mvp.model.IMvpModel;

/**
 * 每日一句服务
 */
public interface QuoteService extends IMvpModel {
    /**
     * 每日一句是否已经显示
     */
    boolean isQuoteShown();

    /**
     * 每日一句显示的数量
     */
    int getQuoteCount();

    /**
     * 设置每日一句是否已经显示
     */
    void setQuoteShown(boolean shown);

    /**
     * 设置每日一句显示的数量
     */
    void setQuoteCount(int count);

    /**
     * 获取每日一句
     *
     * @param language 语言
     */
    Observable<Quote> fetchDailyQuote(String language);


}
