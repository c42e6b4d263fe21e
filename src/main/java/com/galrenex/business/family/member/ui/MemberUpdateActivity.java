/*
 * Detail screen for one family member: it shows name, account, role and avatar, and lets the
 * viewer change the role, remove the member or rename them when the role rules allow. member and
 * family arrive as Serializable extras and are package-private so MemberRoleClickListener can read
 * and edit them. Successful removals, role changes and renames set memberChanged. Every exit goes
 * through finishWithResult, which reports RESULT_OK only when that flag is set. Renames go through
 * MemberUpdateNameActivity and return in onActivityResult under request code 10091.
 */
package com.galrenex.business.family.member.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.IntentCompat;

import AppStateCallbacks.ClickListener;

import roles.RoleUtils;

import dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamilyMemberUpdateActivityBinding;
import com.galrenex.business.family.member.viewmodel.MemberViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class MemberUpdateActivity extends QuecBaseVMActivity<QuecFamilyMemberUpdateActivityBinding, MemberViewModel> {
     QuecFamilyMemberItemModel member;
    FamilyModel family;

    /**
     * The extra keys "FamilyMemberModel" and "FamilyModel" must match the lookups in initView.
     */
    public static void start(Activity activity, QuecFamilyMemberItemModel member, FamilyModel family, int requestCode) {

        Intent intent = new Intent(activity, MemberUpdateActivity.class);
        intent.putExtra("FamilyMemberModel", member);
        intent.putExtra("FamilyModel", family);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Read only by finishWithResult. It is set on a successful remove, a successful role change
     * and a confirmed rename.
     */
    private boolean memberChanged = false;

    public void initParams() {

    }

    @NonNull
    @Override
    public QuecFamilyMemberUpdateActivityBinding createBinding() {
        return QuecFamilyMemberUpdateActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // The typed lookups return the extras as their model classes. Both must be present,
        // because the code below dereferences member and family directly.
        member = IntentCompat.getSerializableExtra(intent,"FamilyMemberModel",QuecFamilyMemberItemModel.class);
        family = IntentCompat.getSerializableExtra(intent,"FamilyModel",FamilyModel.class);

        QuecDarkModeUtil darkModeUtil = QuecDarkModeUtil.INSTANCE;
        if (darkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow);
        }
        // The title-bar back arrow goes through finishWithResult rather than plain finish, so the
        // caller still hears about earlier changes.
        binding.titleBar.setTitleText(member.getMemberName()).
            setBackClickListener(v -> finishWithResult())
            .apply();

        binding.nameText.setText(member.getMemberName());

        String account;
        // Phone takes priority over email. When both are empty, the account row shows the
        // third-party login text instead.
        if (!TextUtils.isEmpty(member.getPhone())) {
            account = member.getPhone();
        } else if (!TextUtils.isEmpty(member.getEmail())) {
            account = member.getEmail();
        } else {
            account = "";
        }
        if (TextUtils.isEmpty(account)) {
            binding.accountText.setText(getResources().getString(R.string.quec_third_party_account_login));
        } else {
            binding.accountText.setText(account);
        }
        binding.roleText.setText(RoleUtils.getRoleName(this, member.getMemberRole()));

        // Switch the avatar URL between its "_dark" and normal variant to match the theme
        String url = member.getHeadimg();
        // The same placeholder is shown while loading, on a load error, and when there is no URL,
        // and it also follows the theme.
        int placeholderResId;
        if (darkModeUtil.isDarkMode(this)) {
            placeholderResId = R.mipmap.quec_personal_center_default_head_dark;
            // In dark mode the suffix is inserted before the last dot, for example "head.png"
            // becomes "head_dark.png". A URL that already contains "dark" anywhere is left as is.
            if (url != null && !url.contains("dark")){
                int index = url.lastIndexOf(".");
                url = url.substring(0,index) + "_dark" + url.substring(index);
            }
        }else {
            placeholderResId = R.mipmap.quec_family_default_head;
            // In light mode the text from the last "_dark" up to the last dot is cut, for example
            // "head_dark.png" becomes "head" plus ".png", giving "head.png".
            if (url != null && url.contains("_dark")){
                int index = url.lastIndexOf(".");
                url = url.substring(0,url.lastIndexOf("_dark")) + url.substring(index);

            }
        }
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(this)
                    .load(url)
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .apply(options)
                    .into(binding.headImage);
        } else {
            binding.headImage.setImageResource(placeholderResId);
        }

        // Role editing is delegated to MemberRoleClickListener, which repeats the hasRight check
        // at click time.
        binding.permissionLayout.setOnClickListener(new MemberRoleClickListener(this));

        binding.removeText.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                MemberUpdateActivity.this.showRemoveDialog();
            }
        });

        binding.nameLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // Ordinary members cannot open the rename screen. Their name arrow is also hidden
                // further down.
                if (RoleUtils.isOrdinaryMember(family)) {
                    return;
                }
                // The request code 10091 is the value that onActivityResult matches to apply the
                // new name.
                MemberUpdateNameActivity.start(MemberUpdateActivity.this,
                    family.getFid(), member.getUid(), member.getMemberName(), 10091);
            }
        });
        // One rights check controls both the role arrow and the remove link, so a viewer who
        // cannot change roles cannot remove the member either.
        if (RoleUtils.hasRight(family,member)){
            binding.permissionArrowImg.setVisibility(View.VISIBLE);
            binding.removeText.setVisibility(View.VISIBLE);
        }else {
            binding.permissionArrowImg.setVisibility(View.GONE);
            binding.removeText.setVisibility(View.GONE);
        }
        if (RoleUtils.isOrdinaryMember(family)){
            binding.nameArrowImg.setVisibility(View.GONE);
        }else {
            binding.nameArrowImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void observeData() {
        // A false result is ignored. A true one shows a toast, marks the change and closes the
        // screen with RESULT_OK.
        viewModel.removeResult.observe(this,b->{
            if (b){
                ToastUtils2.showShort(this, R.string.quec_family_succeed_remove);
                memberChanged = true;
                finishWithResult();
            }
        });
        // Unlike a removal, a successful role change keeps the screen open and only sets the flag
        // for the eventual exit.
        viewModel.addMemberResult.observe(this,b->{
            if (b){
                ToastUtils2.showShort(this,R.string.quec_family_succeed_modify);
                memberChanged = true;
            }
        });
    }

    @NonNull
    @Override
    protected Class<MemberViewModel> getViewModelClass() {
        return MemberViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10091){
            if (resultCode == RESULT_OK){
                // The rename screen must return the new name under the "name" extra along with
                // RESULT_OK. The title and the name row are then both refreshed from the updated
                // model.
                String name = data.getStringExtra("name");
                member.setMemberName(name);
                binding.titleBar.setTitleText(member.getMemberName()).apply();
                binding.nameText.setText(member.getMemberName());

                memberChanged = true;
            }
        }
    }

    /**
     * System back is routed through finishWithResult as well, so the change flag is reported
     * however the screen is left.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * The title is formatted with the member's name. Confirming dismisses the dialog first and
     * then asks the view model to remove the member, whose result comes back through removeResult.
     */
    private void showRemoveDialog(){
        ConfirmDialog dialog = new ConfirmDialog(this,com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setTitle(getResources().getString(R.string.quec_family_remove_alert,member.getMemberName()));
        dialog.setMessage(getResources().getString(R.string.quec_family_remove_member_tip));
        dialog.setPositiveButton(getResources().getString(R.string.quec_remove),()->{
            dialog.dismiss();
            viewModel.removeMember(family.getFid(),member.getUid());
        });
        dialog.setNegativeButton(null,()->{
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Without a change, setResult is never called, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    public void finishWithResult(){
        if (memberChanged){
            setResult(RESULT_OK);
        }
        finish();
    }
}
