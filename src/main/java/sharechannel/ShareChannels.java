package sharechannel;

/** The names of the share channels a share dialog reports by number. */
public final class ShareChannels {

    public static final ShareChannels INSTANCE = new ShareChannels();

    private ShareChannels() {
    }

    public String getName(int type) {
        return nameOf(type);
    }

    public String nameOf(int type) {
        switch (type) {
            case 1:
                return "微信";
            case 2:
                return "朋友圈";
            case 3:
                return "QQ";
            case 4:
                return "微博";
            default:
                return "其他";
        }
    }
}
