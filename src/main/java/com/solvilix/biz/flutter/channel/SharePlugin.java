/*
 * Serves one Flutter call, "insImage". It takes a file path, turns it into a FileProvider content
 * URI and starts an ACTION_SEND intent aimed at the Instagram package. Attaching to the engine
 * registers the channel handler. Attaching to an activity stores the binding, which supplies the
 * Context for the package check, the URI and startActivity. Each failed check replies with
 * result.error and returns before any share is attempted.
 */
package com.solvilix.biz.flutter.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import app.share2.ShareFileUtils;

/**
 * Exposes the "com.solvilix.app/share" channel, whose only method "insImage" hands a local image
 * file to Instagram through a FileProvider content URI.
 */
public class SharePlugin implements ChannelPlugin{

    private MethodChannel channel;
    private ActivityPluginBinding binding;

    /**
     * Probes with getPackageInfo: a NameNotFoundException means the package is absent, and a
     * normal return means it is present.
     */
    public static boolean isPackageInstalled(Context c, String targetPackage) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if ("insImage".equals(methodCall.method)) {
            this.shareToInstagram(methodCall, result);
        } else {
            result.notImplemented();
        }
    }

    public void shareToInstagram(MethodCall methodCall, MethodChannel.Result result) {
        // The argument is used below as a local file path for new File, not parsed as a URL.
        String imgUrl = (String) methodCall.argument("imgUrl");
        if(imgUrl == null){
            result.error("invalid url", "invalid url", null);
            return;
        }
        // Needs onAttachedToActivity to have run first; binding is set there and cleared on
        // detach.
        if (binding == null) {
            result.error("no activity", "no activity", null);
            return;
        }
        if (!isPackageInstalled(binding.getActivity(), "com.instagram.android")) {
            result.error("Instagram not installed", "Instagram not installed", null);
            return;
        }

        try {
            File file = new File(imgUrl);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority. That exception, and any failure from startActivity,
            // is caught below and reported as "invalid url".
            Uri contentUri = FileProvider.getUriForFile(binding.getActivity(),
                    ShareFileUtils.getAuthority(
                            binding.getActivity()
                    ),
                    file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // Setting the package limits the intent to Instagram's activities instead of every app
            // that accepts images.
            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            binding.getActivity().startActivity(share);
            result.success(null);
        } catch (Exception e) {
            result.error("invalid url", "invalid url", null);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Calls on this channel go through handleMethodCall, which answers notImplemented for any
        // method other than "insImage".
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/share");
        channel.setMethodCallHandler((call, result) -> {
            handleMethodCall(call, result);
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Only the handler is cleared; the channel object stays in the field.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromActivity() {
        ChannelPlugin.super.onDetachedFromActivity();
        // After this, share calls fail with "no activity" until an activity attaches again.
        this.binding = null;
    }

}
