package com.solvilix.tools.lottie;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

import lottieplayer.DefaultViewController;
import lottieplayer.LottieController;
import lottieplayer.LottieViewController;

/**
 * Wrapper for lottie animations, backed by a {@link LottieAnimationView} or by another view.
 */
@Deprecated
public class BayLottie {

  public interface AnimationController {
  }

  private LottieController controller;

  public void release() {
    // Throws NullPointerException never, since the constructor always assigns a controller.
    controller.release();
  }

  public enum Status {
    PAUSE, PLAYING, STOP
  }

  public static class BayLottieBuilder {

    public View view;

    public boolean autoPlay = false;

    public boolean cacheEnabled = false;

    public String assetsDirectory;

    public String assetsPath;

    public float scale = 1f;

    // 进度最小值
    public float minProgress = 0f;

    // 进度最大值
    public float maxProgress = 1f;

    public BayLottieBuilder(@NonNull View view) {
      this.view = view;
    }

    public BayLottie build() {
      return new BayLottie(this);
    }

    public BayLottieBuilder setAutoPlay(boolean autoPlay) {
      this.autoPlay = autoPlay;
      return this;
    }

    /**
     * Sets the path of the lottie config file. The parent directory of this path is used as the
     * assets directory, or "/" if there is none.
     *
     * @param assetsPath example: path/to/lottie/config.json
     * @return BayLottieBuilder
     * @throws IllegalArgumentException if the path is empty
     */
    public BayLottieBuilder setAssetsPath(String assetsPath) {
      // Null and "" are both rejected, so assetsPath and assetsDirectory are set together or not
      // at all.
      if (TextUtils.isEmpty(assetsPath)) {
        throw new IllegalArgumentException("assetsPath is empty");
      }
      this.assetsPath = assetsPath;
      // "config.json" has no parent, so the directory becomes "/"; "a/b/config.json" gives "a/b".
      File dir = new File(assetsPath).getParentFile();
      this.assetsDirectory = (dir == null ? "/" : dir.getPath());
      return this;
    }

    public BayLottieBuilder setScale(float scale) {
      this.scale = scale;
      return this;
    }
  }

  private BayLottie(BayLottieBuilder builder) {
    // A LottieAnimationView gets the lottie-specific controller; any other view falls back to the
    // default one.
    if (builder.view instanceof LottieAnimationView) {
      controller = new LottieViewController(builder);
    } else {
      controller = new DefaultViewController(builder);
    }
  }

}
