/*
 * Shows a centred verification dialog whose body is a bridged WebView page. onCreateView reads the
 * arguments, sets up the window and calls initWebView, which loads the page and, once it finishes,
 * asks the page to start through the "initNVC" handler. The page answers through the "NVCVal"
 * handler, whose data goes to OnCodeListener.onVerified before the dialog closes; page or HTTP
 * errors show a toast and close it, and the close icon reports onClose. onStart caps the content
 * height after layout, and onDestroyView destroys the WebView and releases the bindings. A
 * listener must be set before the page answers, or the result is dropped and the dialog stays
 * open.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.kami.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import unnamed.DrawableUtil;

public class DialogSafetyVerification extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.wb)
    BridgeWebView wb;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private Unbinder mUnBinder;
    /**
     * Read from the arguments in onCreateView; when false the back key does nothing, so the dialog
     * can only be left through the close icon, a verification result or a load error.
     */
    private boolean isBack;

    /**
     * Receives the verification result and close events; null until setOnCodeListenerListener is
     * called.
     */
    private DialogSafetyVerification.OnCodeListener onCodeListener;

    private String baseUrl;
    /**
     * Tip text from the arguments; an empty value leaves the layout's own tip text in place.
     */
    private String msg;

    private void initWebView() {
        baseUrl = AppConstant.WEB_URL_FRONT_ZY + "/static/app";
        // Each of these calls is wrapped so that a failure here does not stop the rest of the
        // WebView setup.
        try {
            wb.setNestedScrollingEnabled(false);
        } catch (Exception e) {
        }
        try {
            wb.addJavascriptInterface(this, "App");
        } catch (Exception e) {
        }
        WebSettings settings = wb.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        // The page calls this handler with its verification data. The dialog closes only when a
        // listener is present to receive the data; otherwise the call is ignored and the dialog
        // stays open.
        wb.registerHandler("NVCVal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onCodeListener != null) {
                    onCodeListener.onVerified(data);
                    dismiss();
                }
            }
        });
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//WebView从不使用缓存
        wb.loadUrl(baseUrl + "/nvc/index2.html");
        wb.setDefaultHandler(new DefaultHandler());
        // The super calls keep the bridge client's own page handling; this subclass adds the
        // start-up call and closes the dialog on errors.
        wb.setWebViewClient(new BridgeWebViewClient(wb) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Tells the page to start verification, passing "300" as its argument. The page's
                // reply is ignored because results come back through "NVCVal".
                wb.callHandler("initNVC", "300", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }

            @Override
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    ToastUtil.show("安全验证失败,请重试。");
                    dismiss();
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                           final SslError error) {
                // Cancelling refuses the load over the failing certificate. Unlike the other
                // errors, no toast is shown and the dialog stays open.
                if (handler != null) {
                    handler.cancel();
                }
            }

            // Both onReceivedError overloads close the dialog, since newer platforms call this
            // request-based form and older ones call the int form below.
            @Override
            public void onReceivedError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                ToastUtil.show("安全验证失败,请重试。");
                dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtil.show("安全验证失败,请重试。");
                dismiss();
            }

        });
    }

    /**
     * Always returns true, so every key is consumed, not only back; back dismisses only when
     * isBack is set.
     */
    private boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                dismiss();
            }
        }
        return true;
    }


    /**
     * Stores an empty tip so that onCreateView leaves the layout's tip text unchanged.
     */
    public static DialogSafetyVerification newInstance(boolean isBack) {
        DialogSafetyVerification fragment = new DialogSafetyVerification();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", isBack);
        bundle.putString("msg", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DialogSafetyVerification newInstance(boolean isBack, String msg) {
        DialogSafetyVerification fragment = new DialogSafetyVerification();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", isBack);
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the close icon is registered with this listener; it dismisses first and then reports
     * onClose.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (onCodeListener != null) {
            onCodeListener.onClose();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read here, so the fragment must be created through newInstance; otherwise
        // getArguments() returns null and this line throws.
        isBack = getArguments().getBoolean("isBack");
        msg = getArguments().getString("msg");
        // Neither back nor an outside touch cancels the dialog; closing is left to handleKey, the
        // close icon and the WebView callbacks.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleKey(dialog, keyCode, event));
        View v = inflater.inflate(R.layout.dialog_safety_verification, container, false);
        // Views must be bound before initWebView runs, because it uses wb.
        mUnBinder = ButterKnife.bind(this, v);
        iv_close.setOnClickListener(this);
        if (!TextUtils.isEmpty(msg)) {
            tv_tip.setText(msg);
        }
        initWebView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must run before unbinding, which sets wb to null and would cause this teardown to
        // be skipped.
        if (wb != null) {
            wb.getSettings().setBuiltInZoomControls(true);
            wb.setVisibility(View.GONE);
            wb.stopLoading();
            wb.removeAllViews();
            wb.destroy();
            wb = null;
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so that the height is read after the first layout pass; before that, getHeight
        // returns 0.
        clContent.post(new Runnable() {
            @Override
            public void run() {
                Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                Point point = new Point();
                d.getSize(point);
                int phoneHeight = point.y;
                double clHeight = clContent.getHeight();
                // Caps the content at 70% of the display height. On a 2000-pixel-tall display
                // maxHeight is 1400.0, so a 1600-pixel layout is set to 1400 pixels and a
                // 1200-pixel layout is left as it is.
                double maxHeight = phoneHeight * 0.7;
                if (clHeight > maxHeight) {
                    int intHeight = new Double(maxHeight).intValue();
                    ViewGroup.LayoutParams layoutParams = clContent.getLayoutParams();
                    layoutParams.height = intHeight;
                    clContent.setLayoutParams(layoutParams);
                    clContent.setMaxHeight(intHeight);
                }
                // The rounded white background is applied in every case, after any resizing.
                clContent.setBackground(DrawableUtil.getRoundDrawable(getContext(), Color.WHITE, 5));
            }
        });
    }

    public void setOnCodeListenerListener(DialogSafetyVerification.OnCodeListener onCodeListener) {
        this.onCodeListener = onCodeListener;
    }

    public interface OnCodeListener {
        void onVerified(String data);

        void onClose();
    }
}
