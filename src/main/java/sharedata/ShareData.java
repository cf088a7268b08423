package sharedata;

/**
 * What a check-in share sends: the link per platform, the text and the image, and the day shared.
 */
public class ShareData {
    public String wechatUrl;
    public String wechatUserUrl;
    public String weiboUrl;
    public String qzoneUrl;
    public String solvilixUrl;
    public String title;
    public String description;
    public String topic;
    public String imageUrl;
    public String date;
}
