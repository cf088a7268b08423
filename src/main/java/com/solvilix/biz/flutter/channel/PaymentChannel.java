package com.solvilix.biz.flutter.channel;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solvilix.biz.payment.activity.AliPaymentActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.solvilix.app/payment": pays an order from the Flutter screen through the app's
 * Alipay payment screen.
 */
public class PaymentChannel implements ChannelPlugin {

  private MethodChannel channel;
  private ActivityPluginBinding activityBinding;

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activityBinding = binding;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/payment");
    channel.setMethodCallHandler((call, result) -> {
      if (!"payOrder".equals(call.method) || activityBinding == null) {
        result.notImplemented();
        return;
      }
      Activity activity = activityBinding.getActivity();
      activity.startActivity(AliPaymentActivity.intentForOrderId(activity, (String) call.argument("orderId")));
      result.success(null);
    });
  }

  @Override
  public void onDetachedFromActivity() {
    activityBinding = null;
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}
