/*
 * Shows the account page: it watches the login LiveData from BasicApp.getApp() and redraws the
 * header each time the value changes, and turns row taps into screen launches followed by a
 * StatUtil event. The observer stores the latest LoginInfo in a field that both loginState and
 * login read, so the header and the login row's target follow the same value.
 */
package com.quavavel.blueberry.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.AboutActivity;
import com.quavavel.blueberry.activity.HelpActivity;
import com.quavavel.blueberry.activity.LoginCodeActivity;
import com.quavavel.blueberry.activity.SafeActivity;
import com.quavavel.blueberry.activity.SetActivity;
import com.quavavel.blueberry.activity.ShareActivity;
import com.quavavel.blueberry.activity.UserActivity;
import com.quavavel.blueberry.base.BaseFragment;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.util.StatUtil;

public class MineFragment extends BaseFragment {
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.ll_safe)
    LinearLayout ll_safe;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    /**
     * Latest value pushed by the LiveData; null means logged out and decides both the header text
     * and where ll_login leads.
     */
    private LoginInfo loginInfo;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration sits inside the once-only branch, so the observer is added once per
        // fragment instance even if onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, view);
            pageName = "我的";
            // With the fragment as lifecycle owner, updates arrive only while it is at least
            // started and the observer is removed when it is destroyed; on becoming active it
            // receives the current value, which draws the header the first time.
            BasicApp.getApp().getLoginInfoLiveData().observe(this, new Observer<LoginInfo>() {
                @Override
                public void onChanged(@Nullable LoginInfo loginInfo) {
                    MineFragment.this.loginInfo = loginInfo;
                    loginState();
                }
            });
        }
        return view;
    }

    private void loginState() {
        // The logged-out state clears the avatar with an empty URI and hides ll_safe, so the
        // safety row can be reached only while logged in.
        if (loginInfo == null) {
            sdv_head.setImageURI("");
            tv_login.setText("立即登录");
            tv_other.setText("云端安全保存你的记账记录");
            ll_safe.setVisibility(View.GONE);
        } else {
            // Relies on getProfile() being non-null whenever loginInfo is non-null.
            sdv_head.setImageURI(loginInfo.getProfile().getAvatarUrl());
            tv_login.setText(loginInfo.getProfile().getNickName());
            tv_other.setText("简单记账，学会管钱");
            ll_safe.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_login)
    void login() {
        // The same row has two targets: the code-login screen when logged out, the profile screen
        // otherwise.
        if (loginInfo == null) {
            startActivity(new Intent(getActivity(), LoginCodeActivity.class));

            // Must come right after startActivity for the fade animations to replace the default
            // transition.
            getActivity().overridePendingTransition(R.anim.anim_fade_enter, R.anim.anim_fade_exit);
            StatUtil.onEvent(getContext(), "验证码登录");
        } else {
            startActivity(new Intent(getActivity(), UserActivity.class));
            StatUtil.onEvent(getContext(), "我的资料");
        }
    }

    /**
     * Both overrides only call through, so lifecycle handling is whatever BaseFragment does.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.ll_set)
    void set() {
        // The remaining row handlers share one pattern: start the screen, then pass a fixed label
        // to StatUtil.onEvent; none checks login state, though ll_safe is hidden while logged out.
        startActivity(new Intent(getActivity(), SetActivity.class));
        StatUtil.onEvent(getContext(), "通用设置");
    }

    @OnClick(R.id.ll_safe)
    void safe() {
        startActivity(new Intent(getActivity(), SafeActivity.class));
        StatUtil.onEvent(getContext(), "安全中心");
    }

    @OnClick(R.id.ll_share)
    void share() {
        startActivity(new Intent(getActivity(), ShareActivity.class));
        StatUtil.onEvent(getContext(), "推荐给大家");
    }

    @OnClick(R.id.ll_help)
    void help() {
        startActivity(new Intent(getActivity(), HelpActivity.class));
        StatUtil.onEvent(getContext(), "使用帮助");
    }

    @OnClick(R.id.ll_about)
    void about() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
        StatUtil.onEvent(getContext(), "关于我们");
    }
}
