package ke;

import android.content.Context;

import com.solvilix.biz.listen.learning.common.model.UserSetting;
import com.solvilix.biz.listen.learning.extensive.practice.Mode;
import com.solvilix.biz.listen.learning.extensive.practice.PlayTimes;
import com.solvilix.biz.listen.learning.extensive.practice.Rate;
import com.solvilix.biz.listen.learning.extensive.practice.Setting;
import com.solvilix.biz.listen.learning.extensive.practice.SpeedRate;

/**
 * The user's stored practice setting (its numbers) as the practice screen's Setting (enums); a
 * value the enums don't hold, such as a setting never saved, takes the first choice (scratch,
 * 30%, normal speed, one play).
 */
public final class SettingConverter {

    private SettingConverter() {
    }

    public static Setting convert(Context context, UserSetting userSetting) {
        Mode mode = Mode.SCRATCH;
        for (Mode m : Mode.values()) {
            if (m.mode == userSetting.mode) {
                mode = m;
            }
        }
        Rate rate = Rate.RATE30;
        for (Rate r : Rate.values()) {
            if (r.rate == userSetting.rate) {
                rate = r;
            }
        }
        SpeedRate speedRate = SpeedRate.SPEED100;
        for (SpeedRate s : SpeedRate.values()) {
            if (s.rate == userSetting.speedRate) {
                speedRate = s;
            }
        }
        PlayTimes playTimes = PlayTimes.ONE;
        for (PlayTimes p : PlayTimes.values()) {
            if (p.times == userSetting.playTimes) {
                playTimes = p;
            }
        }
        return new Setting(mode, rate, speedRate, userSetting.autoNext, playTimes, userSetting.autoHide);
    }
}
