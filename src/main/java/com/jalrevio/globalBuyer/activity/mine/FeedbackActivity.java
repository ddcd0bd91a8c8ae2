/*
 * Collects a problem report made of up to six toggleable topic tags and free text, then sends it
 * as one plain-text message. Tapping a tag flips its selected state. The submit button refuses to
 * send when no tag is selected and the text box is empty. Otherwise it builds the message from the
 * time, the account details when signed in, the "link" intent extra, the selected tags and the
 * text. The screen closes only when the send callback delivers a String.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.feedback_flex)
    FlexboxLayout feedbackFlex;
    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.feedback_1)
    TextView feedback1;
    @BindView(R.id.feedback_2)
    TextView feedback2;
    @BindView(R.id.feedback_3)
    TextView feedback3;
    @BindView(R.id.feedback_4)
    TextView feedback4;
    @BindView(R.id.feedback_5)
    TextView feedback5;

    @BindView(R.id.feedback_0)
    TextView feedback0;
    /**
     * Holds the tags in order 0 to 5; this order is the order in which tags appear in the message.
     */
    private TextView[] feedbackViews;

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.problem_feedback);
        // Filled after binding, because the tag fields are null until the views are bound.
        feedbackViews = new TextView[]{feedback0, feedback1, feedback2, feedback3, feedback4, feedback5};
    }

    /**
     * Nothing is loaded up front; all content comes from the user's input.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * Every tag shares this handler, and the tag to toggle is chosen by view id.
     */
    @OnClick({R.id.include_return, R.id.feedback_0, R.id.feedback_1, R.id.feedback_2, R.id.feedback_3,
              R.id.feedback_4, R.id.feedback_5, R.id.feedback_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.feedback_0:
                toggleSelected(feedback0);
                break;
            case R.id.feedback_1:
                toggleSelected(feedback1);
                break;
            case R.id.feedback_2:
                toggleSelected(feedback2);
                break;
            case R.id.feedback_3:
                toggleSelected(feedback3);
                break;
            case R.id.feedback_4:
                toggleSelected(feedback4);
                break;
            case R.id.feedback_5:
                toggleSelected(feedback5);
                break;
            case R.id.feedback_btn:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        boolean hasSelected = false;
        // Stops at the first selected tag, because only the presence of one matters here.
        for (int i = 0; i < feedbackViews.length; i++) {
            if (feedbackViews[i].isSelected()) {
                hasSelected = true;
                break;
            }
        }
        // The report passes if it has either tags or text. With neither, a message is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(this.feedbackEdit.getText()) && !hasSelected) {
            ToastUtils.show(R.string.body_null);
            return;
        }
        WebsiteService.getInstance().sendFeedback(buildFeedbackContent(), new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                // Success is decided only by the result's type: any String counts, while any other
                // object, or null, leaves the screen open with a failure message.
                if (result instanceof String) {
                    ToastUtils.show(R.string.feedback_success);
                    finish();
                } else {
                    ToastUtils.show(R.string.load_fail);
                }
            }
        });
    }

    private String buildFeedbackContent() {
        StringBuilder content = new StringBuilder();
        content.append("反馈时间：").append(CommonUtils.getCurrentTimeString()).append("\n");
        // A non-empty secret key is taken to mean the user is signed in; isEmpty also treats null
        // as empty.
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            content.append("用户名：").append(GlobalBuyersApplication.user.getFullname()).append("\n");
            content.append("注册邮箱：").append(GlobalBuyersApplication.user.getEmail()).append("\n");
            content.append("个人信息填写邮箱：").append(GlobalBuyersApplication.user.getEmail_name()).append("\n");
            content.append("手机号：").append(GlobalBuyersApplication.user.getMobile_phone()).append("\n");
            content.append("座机：").append(GlobalBuyersApplication.user.getTelephone()).append("\n");
            content.append("注册时间：").append(GlobalBuyersApplication.user.getCreated_at()).append("\n");
            content.append("secret_key：").append(GlobalBuyersApplication.user.getSecret_key()).append("\n");
        } else {
            content.append("未登录").append("\n");
        }
        // If the starting intent has no "link" extra, getStringExtra returns null and
        // StringBuilder appends the text "null".
        content.append("反馈网页链接：").append(getIntent().getStringExtra("link")).append("\n");
        content.append("反馈问题：");
        // Each selected tag is followed by the separator, including the last one, and one newline
        // is added after the final index. For example, with tags 1 and 3 selected the line reads
        // "反馈问题：" followed by tag 1's text, the separator, tag 3's text, the separator and a
        // newline.
        for (int i = 0; i < feedbackViews.length; i++) {
            if (feedbackViews[i].isSelected()) {
                content.append(feedbackViews[i].getText()).append("、");
            }
            if ((i == feedbackViews.length - 1)) {
                content.append("\n");
            }
        }
        content.append("反馈详情：").append(feedbackEdit.getText()).append("\n");
        return content.toString();
    }

    private void toggleSelected(TextView view) {
        // Relies only on the view's selected flag, so selection state lives in the views
        // themselves and not in this activity.
        Boolean selected = view.isSelected();
        view.setSelected(!selected);
    }
}
