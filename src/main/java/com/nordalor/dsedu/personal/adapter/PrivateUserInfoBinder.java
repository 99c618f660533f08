/*
 * Binds a private user record to a list row. What the row shows and what a tap does both depend on
 * privateType, which is fixed when the binder is created. For the service and files types the
 * status field shows a label and colour derived from the service state; for other types it shows
 * the record's answer text, coloured by its value. A tap opens the user info screen for the
 * service type, a file page for the files type, or an evaluation page for the comment type, with
 * the web pages opened through WebActivity.
 */
package com.nordalor.dsedu.personal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.PrivateUserInfo;
import com.nordalor.dsedu.databinding.ItemFilessManagerBinding;
import com.nordalor.dsedu.personal.activity.PrivateUserInfoActivity;
import com.nordalor.dsedu.personal.util.PrivateConstant;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;

import java.text.MessageFormat;

public class PrivateUserInfoBinder extends QuickViewBindingItemBinder<PrivateUserInfo, ItemFilessManagerBinding> {
    /**
     * This value is compared against the PrivateConstant type values both at bind time and inside
     * the click listener. A value matching none of the three shows the answer text and makes the
     * row ignore taps.
     */
    private final int privateType;

    public PrivateUserInfoBinder(int privateType) {
        super();

        this.privateType = privateType;
    }

    @Override
    public void convert(BinderVBHolder<ItemFilessManagerBinding> holder, PrivateUserInfo privateUserInfo) {
        ItemFilessManagerBinding binding = holder.getViewBinding();

        // The size check keeps an empty list from matching, because indexOf gives -1 and size() -
        // 1 would also be -1.
        if (getData().size() > 0 && getData().indexOf(privateUserInfo) == getData().size() - 1) {
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
        }

        binding.tvName.setText(privateUserInfo.getName());
        // The front user and registration are dereferenced directly, so every record bound here
        // must carry both.
        binding.tvAccount.setText(MessageFormat.format("袋鼠账号：{0}", privateUserInfo.getFrontUser().getNickName()));
        binding.tvPhone.setText(MessageFormat.format("手机号：{0}", privateUserInfo.getTel()));
        binding.tvType.setText(MessageFormat.format("服务类型：{0}", privateUserInfo.getRegistration().getTitle()));

        // A null start time shows the not-started placeholder instead of a formatted date.
        String startTime = privateUserInfo.getStartTime() != null ? DateUtils.convert2String(privateUserInfo.getStartTime(), "yyyy-MM-dd") : "未开始";
        binding.tvTime.setText(MessageFormat.format("开始时间：{0}", startTime));
        // The state label and colour below follow the same mapping as the service list rows, and
        // any unknown state gets the last label and colour.
        if (privateType == PrivateConstant.TYPE_SERVICE || privateType == PrivateConstant.TYPE_FILES) {
            int serviceState = privateUserInfo.getServiceState();
            String statusType;
            if (serviceState == PrivateConstant.STATE_WAIT_SERVICE) {
                statusType = "待服务";
            } else if (serviceState == PrivateConstant.STATE_IN_SERVICE) {
                statusType = "服务中";
            } else if (serviceState == PrivateConstant.STATE_FINISH_SERVICE) {
                statusType = "已结束";
            } else {
                statusType = "已中止";
            }

            String color;
            if (serviceState == PrivateConstant.STATE_WAIT_SERVICE) {
                color = "#f56a6a";
            } else if (serviceState == PrivateConstant.STATE_IN_SERVICE) {
                color = "#386fbd";
            } else if (serviceState == PrivateConstant.STATE_FINISH_SERVICE) {
                color = "#72bc09";
            } else {
                color = "#f6821f";
            }
            binding.tvStatus.setTextColor(Color.parseColor(color));

            binding.tvStatus.setText(statusType);
        } else {
            // For a null answer the text is cleared and the colour step is skipped. Otherwise "一般"
            // and "达到预期" get their own colours, and any other answer keeps the default set first.
            binding.tvStatus.setText(privateUserInfo.getAnswer());
            if (privateUserInfo.getAnswer() != null) {
                String color = "#72bc09";
                if (privateUserInfo.getAnswer().equals("一般")) {
                    color = "#f56a6a";
                } else if (privateUserInfo.getAnswer().equals("达到预期")) {
                    color = "#386fbd";
                }
                binding.tvStatus.setTextColor(Color.parseColor(color));
            }
        }

        // The listener is set again on every bind, so the captured record and binding match the
        // item the row currently shows.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (privateType == PrivateConstant.TYPE_SERVICE) {
                    PrivateUserInfoActivity.start(view.getContext(), privateUserInfo);
                } else if (privateType == PrivateConstant.TYPE_FILES) {
                    // A record's own file link takes priority; the page address is built only when
                    // that link is null.
                    if (privateUserInfo.getFilesLink() != null) {
                        WebActivity.show(binding.getRoot().getContext(), privateUserInfo.getFilesLink(), privateUserInfo.getServiceName());
                    } else {
                        // Without a file link, the page address is built from the base URL, the
                        // record id and the current user id. Both ids are turned into Strings
                        // first so MessageFormat does not add digit grouping such as "12,345".
                        String url = MessageFormat.format("{0}applyOffline/?#/consult/psychology/id/0/sid/{1}/uid/{2}", HttpRetrofitClient.BASE_URL_DEFAULT, String.valueOf(privateUserInfo.getId()), AccountUtils.getUserId() + "");
                        WebActivity.show(binding.getRoot().getContext(), url, privateUserInfo.getServiceName());
                    }
                } else if (privateType == PrivateConstant.TYPE_COMMENT) {
                    // Without an evaluation link, a tap does nothing for this type.
                    if (privateUserInfo.getEvaluateLink() != null) {
                        WebActivity.show(binding.getRoot().getContext(), privateUserInfo.getEvaluateLink(), privateUserInfo.getServiceName());
                    }
                }
            }
        });
    }

    @Override
    public ItemFilessManagerBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        // false leaves attaching the row to the RecyclerView, which adds item views itself.
        return ItemFilessManagerBinding.inflate(layoutInflater, viewGroup, false);
    }
}
