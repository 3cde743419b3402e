/*
 * Lets the game talk to the platform. It stores ids in the MCHConstant singleton, builds the
 * server URLs, shows Android dialogs for login and exit, and posts login and pay forms over HTTP.
 * Call initWithParams and then init before login or pay: init builds the URLs from the address
 * held in MCHConstant, and post reads game_id and promote_id from it. A successful login keeps the
 * server's user_id in this instance; pay sends it and sdkLogOff clears it. MCApiFactory hands out
 * one shared instance, so all these calls see the same user.
 */
package com.weldatra.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.http.response.ResponseDecoder;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

public class MCApi {

    /**
     * Null until a login reply has status 1, and cleared by sdkLogOff. A failed login does not
     * reset it, so an earlier user stays in place.
     */
    private String userId;

    /**
     * Only stores the values; the URLs are not built until init runs.
     */
    public void initWithParams(String promoteId, String promoteAccount, String gameId, String gameName, String gameAppid) {
        MCHConstant constant = MCHConstant.getInstance();
        constant.setPromoteId(promoteId);
        constant.setPromoteAccount(promoteAccount);
        constant.setGameId(gameId);
        constant.setGameName(gameName);
        constant.setGameAppid(gameAppid);
    }

    public void init(Context context, IGPSDKInitObsv observer) {
        // The URLs are built from the address already set in MCHConstant, so setIpAddress must be
        // called first.
        MCHConstant.getInstance().initSDKChannelUrl();
        // No network check happens, and the code is always 0.
        observer.onInitFinish(new GPSDKInitResult(0));
    }

    //登录对话框：账号、密码、登录按钮
    public void startlogin(Context context, IGPUserObsv observer) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        // Dialogs must be built on the UI thread. runOnUiThread runs the block at once when
        // already on it, and posts it otherwise, so callers on other threads are covered.
        activity.runOnUiThread(() -> {
            EditText account = new EditText(activity);
            // Fixed ids let other code find the two fields inside the dialog with findViewById.
            account.setId(android.R.id.text1);
            account.setHint("账号");
            EditText password = new EditText(activity);
            password.setId(android.R.id.text2);
            password.setHint("密码");
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(account);
            layout.addView(password);
            // The dialog has no cancel handling, so dismissing it never calls the observer.
            new AlertDialog.Builder(activity).setTitle("登录").setView(layout)
                    .setPositiveButton("登录", (dialog, which) -> {
                        RequestParams params = new RequestParams();
                        // The account is trimmed, but the password is sent exactly as typed.
                        params.addBodyParameter("account", account.getText().toString().trim());
                        params.addBodyParameter("password", password.getText().toString());
                        post(MCHConstant.getInstance().getLoginUrl(), params, json -> {
                            // Only status exactly "1" counts as success. The empty object from a
                            // failed request has no status, so optString gives "" and the result
                            // is -1.
                            if ("1".equals(json.optString("status"))) {
                                userId = json.optString("user_id");
                                observer.onFinish(new GPUserResult(1, userId, json.optString("token")));
                            } else {
                                observer.onFinish(new GPUserResult(-1, null, null));
                            }
                        });
                    }).show();
        });
    }

    /**
     * The second argument is never read. The server's status string goes to the callback
     * unchanged, and a failed request gives an empty string.
     */
    public void pay(Context context, Object unused, OrderInfo order, PayCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", userId);
        // The price is sent as decimal text, e.g. an amount of 6 is sent as "6".
        params.addBodyParameter("price", String.valueOf(order.amount));
        params.addBodyParameter("good_name", order.productName);
        params.addBodyParameter("good_info", order.productDesc);
        params.addBodyParameter("extend", order.extendInfo);
        post(MCHConstant.getInstance().getPayUrl(), params, json -> callback.callback(json.optString("status")));
    }

    //-5 注销成功，-6 没有登录的用户
    public void sdkLogOff(IGPExitObsv observer) {
        // Calls the observer synchronously. Two calls in a row after a login give -5 and then -6.
        int code = userId == null ? -6 : -5;
        userId = null;
        observer.onExitFinish(new GPExitResult(code));
    }

    //退出对话框：退出结束游戏界面，切换账号回调 -2
    public void exit(Context context, IGPExitObsv observer) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("退出游戏")
                .setPositiveButton("退出", (dialog, which) -> {
                    // The activity is finished first, so the observer runs while it is already
                    // finishing.
                    activity.finish();
                    observer.onExitFinish(new GPExitResult(1));
                })
                .setNegativeButton("切换账号", (dialog, which) -> observer.onExitFinish(new GPExitResult(-2)))
                .show());
    }

    //请求失败或回复不是 JSON 时交给 reply 一个空对象
    private void post(String url, RequestParams params, Consumer<JSONObject> reply) {
        // Every request gets these two fields, so initWithParams must have filled MCHConstant
        // first.
        params.addBodyParameter("game_id", MCHConstant.getInstance().getGameId());
        params.addBodyParameter("promote_id", MCHConstant.getInstance().getPromoteId());
        new HttpUtils().send(url, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                try {
                    // ResponseDecoder logs the raw reply under tag MCApi before it is parsed.
                    reply.accept(new JSONObject(ResponseDecoder.decode("MCApi", responseInfo)));
                } catch (JSONException e) {
                    // A reply that is not JSON takes the failure path with no HttpException, so it
                    // is logged a second time under MCApi.
                    onFailure(null, e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                MCLog.e("MCApi", "onFailure" + message);
                // An empty object makes login report -1 and pay report an empty status.
                reply.accept(new JSONObject());
            }
        });
    }
}
