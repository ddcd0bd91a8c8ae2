/*
 * Shows the beginner-guide screen and turns taps on its three entries into help pages. Help data
 * arrives in two chained requests: the "help" list first, then the "info" list, each kept in its
 * own field. A tap before the matching data has arrived sets a pending flag and shows the loading
 * dialog. The callback in loadHelp checks those flags and opens the tapped page once the data
 * lands. openHelpPage clears every pending flag, so each tap opens at most one page.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.activity.HelpClassifyActivity;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 新手教程
 */
public class NoviceFragment extends BaseFragment {

  @BindView(R.id.include_title)
  TextView includeTitle;

  /**
   * Keeps openCategory and openInfoCategory from starting a second request; loadHelp resets it to
   * false when the info list arrives or any request fails.
   */
  private boolean loading = false;
  /**
   * Pending tap on the "新手上路" entry, acted on when the help list arrives.
   */
  private boolean newbieRequested = false;
  /**
   * Pending tap on the "配送方式" entry, acted on when the help list arrives.
   */
  private boolean shippingRequested = false;
  /**
   * Pending tap on the problem entry, acted on when the info list arrives.
   */
  private boolean infoRequested = false;
  /**
   * Result of the "help" request, null until it arrives; openCategory tests it to choose between
   * opening a page now and queueing the tap.
   */
  private HelpEntity helpEntity;

  /**
   * Result of the "info" request; only its first data entry is ever shown.
   */
  private HelpEntity infoEntity;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_novice;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Starts the chain; a successful "help" response triggers the "info" request in turn.
    loadHelp("help");
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    includeTitle.setText(R.string.novice_guide);
  }

  private void loadHelp(String type) {
    HomeApi.getInstance().getHelpList(type, new ObjectCallback() {

      @Override
      public void onResult(Object o) {
        // Anything other than a HelpEntity counts as an error and is shown as text through
        // String.valueOf.
        if (o instanceof HelpEntity) {
          // type is captured from the enclosing call, so each callback knows which of the two
          // requests it answers.
          if (type.equals("help")) {
            helpEntity = (HelpEntity) o;
            if (newbieRequested) {
              openCategory("新手上路");
            }
            if (shippingRequested) {
              openCategory("配送方式");
            }
            // Chains the second request, so the loading dialog stays up until the info list also
            // returns or fails.
            loadHelp("info");
          } else {
            infoEntity = (HelpEntity) o;
            if (infoRequested) {
              openInfoCategory();
            }
            // The chain ends here, so the guard and the dialog are released only after both lists.
            loading = false;
            loadingDialog.dismissDialog();
          }
        } else {
          // On failure the pending flags stay set, so a later successful load still opens the page
          // that was tapped.
          showResultMessage(String.valueOf(o));
          loading = false;
          loadingDialog.dismissDialog();
        }
      }
    });
  }

  @OnClick({R.id.include_return, R.id.novice_guidance
      , R.id.novice_freight, R.id.novice_problem})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.novice_problem:
        openInfoCategory();
        break;
      case R.id.novice_freight:
        openCategory("配送方式");
        break;
      case R.id.novice_guidance:
        openCategory("新手上路");
        break;
      case R.id.include_return:
        // Going back is done through a local "MAIN_FRAGMENT" broadcast carrying countryTag 0, not
        // by popping this fragment.
        Intent intent = new Intent("MAIN_FRAGMENT");
        intent.putExtra("countryTag", 0);
        FragmentActivity activity = getActivity();
        // Throws NullPointerException if the fragment is no longer attached to an activity.
        Objects.requireNonNull(activity);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        break;
    }
  }

  /**
   * 打开二级页面
   *
   * @param title    二级页面标题
   * @param contents 二级数据
   */
  private void openHelpPage(String title, List<HelpEntity.DataBean.GetHelpContentBean> contents) {
    // Pending flags are cleared before the size check, even when no page ends up being started.
    newbieRequested = false;
    shippingRequested = false;
    infoRequested = false;
    Intent intent = new Intent();
    // More than one entry opens the list screen with the category title and the whole list;
    // exactly one opens its body directly under the entry's own title; an empty list opens
    // nothing.
    if (contents.size() > 1) {
      intent.setClass(getActivity(), HelpClassifyActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("title", title);
      bundle.putSerializable("data", (Serializable) contents);
      intent.putExtras(bundle);
      startActivity(intent);
    } else if (contents.size() == 1) {
      intent.setClass(getActivity(), HelpActivity.class);
      intent.putExtra("title", contents.get(0).getTitle());
      intent.putExtra("body", contents.get(0).getBody());
      startActivity(intent);
    }
  }

  /**
   * 根据点击新手教程的文字打开新手教程-二级页面
   */
  private void openCategory(String category_name) {
    if (helpEntity != null) {
      int i;
      // The first data entry whose category name matches is used; with no match nothing opens.
      if (category_name.equals("新手上路")) {
        for (i = 0; i < helpEntity.getData().size(); i++) {
          if ("新手上路".equals(helpEntity.getData().get(i).getCategory_name())) {
            openHelpPage(helpEntity.getData().get(i).getCategory_name(),
                helpEntity.getData().get(i).getGet_help_content());
            break;
          }
        }
      } else if (category_name.equals("配送方式")) {
        for (i = 0; i < helpEntity.getData().size(); i++) {
          if ("配送方式".equals(helpEntity.getData().get(i).getCategory_name())) {
            List<HelpEntity.DataBean.GetHelpContentBean> contents = helpEntity.getData()
                .get(i).getGet_help_content();
            // Fallback when no entry is titled "运费及要求": an empty bean, which is still passed on.
            HelpEntity.DataBean.GetHelpContentBean bean = new HelpEntity.DataBean.GetHelpContentBean();
            for (int j = 0; j < contents.size(); j++) {
              if ("运费及要求".equals(contents.get(j).getTitle())) {
                bean = contents.get(j);
                break;
              }
            }
            // Clearing and refilling changes the list held inside helpEntity, so from here on this
            // category holds one entry and openHelpPage takes its single-page branch, opening
            // HelpActivity.
            contents.clear();
            contents.add(bean);
            openHelpPage("配送方式", contents);
            break;
          }
        }
      }
    } else {
      // No data yet: remember which entry was tapped so the loadHelp callback can open it.
      if (category_name.equals("新手上路")) {
        newbieRequested = true;
      } else if (category_name.equals("配送方式")) {
        shippingRequested = true;
      }
      loadingDialog.showDialog();
      // A request already under way is not repeated; its callback will act on the flag.
      if (!loading) {
        loadHelp("help");
      }
    }
  }

  /**
   * 根据点击信息来源的文字打开帮助文档-二级页面
   */
  private void openInfoCategory() {
    if (infoEntity != null) {
      // Only the first info category is shown; an empty data list makes get(0) throw
      // IndexOutOfBoundsException.
      openHelpPage(infoEntity.getData().get(0).getCategory_name(),
          infoEntity.getData().get(0).getGet_help_content());
    } else {
      infoRequested = true;
      loadingDialog.showDialog();
      if (!loading) {
        // Requests only the info list, not the help list.
        loadHelp("info");
      }
    }
  }

}
