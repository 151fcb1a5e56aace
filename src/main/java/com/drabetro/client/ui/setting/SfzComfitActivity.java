/*
 * Collects a real name and an 18-character identity number, checks them locally, and posts them to
 * the identity API. The confirm handler reads two fields set elsewhere: the agreement flag, which
 * privacyBtnClick toggles, and the card type, which the document-type dialog sets. On response
 * code 0 the screen refreshes the stored user profile, opens SfzStateActivity in success mode and
 * finishes. On code 20007 it opens the same screen in failure mode with the server message and
 * stays open. On destruction it posts a JsCertificationEvent carrying the success flag and the
 * "callback" extra from the launching intent.
 */
package com.drabetro.client.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseActivity;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.databinding.ActivitySfzComfitBinding;
import com.drabetro.client.event.JsCertificationEvent;
import com.drabetro.client.event.RefreshUserInfoEvent;
import com.drabetro.client.ui.dialog.ThreeOptionsDialog;
import com.drabetro.client.ui.mine.PrivacyActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.common.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SfzComfitActivity extends BaseActivity<ActivitySfzComfitBinding>{

	/**
	 * Value from the launching intent's "callback" extra, null if absent; it is only handed back
	 * in the event posted from onDestroy.
	 */
	private String callback;

	@Override
	protected void initData() {
		callback = getIntent().getStringExtra("callback");
	}

	/**
	 * Must be true before the confirm handler sends anything; only privacyBtnClick changes it.
	 */
	private boolean isAgreementChecked = false;
	
	private String cardTypeName;
	/**
	 * Sent as card_type; stays 0 until a dialog option is picked, then holds the one-based option
	 * number.
	 */
	private int cardType = 0;
	/**
	 * Set only on response code 0, just before finish(), so the event posted from onDestroy
	 * reports success.
	 */
	boolean isCertificationSuccess = false;

	@Override
	protected void afterInitView() {
		viewBinding.titleView.setTitle(R.string.real_name_authentication);
		ViewUtils.setBackground(activity,viewBinding.tvConfirm, 0, AppData.getThemeColor(activity), AppData.getThemeColor(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_20));
		List<String> cardTypeList = new ArrayList<>();
		cardTypeList.add("居民身份证");
		cardTypeList.add("港澳居民居住证");
		cardTypeList.add("台湾居民居住证");

		viewBinding.tvDocumentName.setOnClickListener(v -> new ThreeOptionsDialog(activity)
				.setOneText(cardTypeList.get(0))
				.setTwoText(cardTypeList.get(1))
				.setThreeText(cardTypeList.get(2))
				.setOptionClick(type -> {
					// Cancel leaves both cardTypeName and cardType unchanged.
					if (type == ThreeOptionsDialog.OPTION_CANCEL) return;
					if(1 == type){
						cardTypeName = cardTypeList.get(0);
					}else if(2 == type){
						cardTypeName = cardTypeList.get(1);
					}else if(3 == type){
						cardTypeName = cardTypeList.get(2);
					}
					// Options are one-based: option 2 stores cardType 2 and shows
					// cardTypeList.get(1).
					cardType = type;

					viewBinding.tvDocumentName.setText(cardTypeName);
				}).show());

		String content = getString(R.string.aware_authentication_service_agreement);
		SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

		int color = Color.parseColor(AppData.getThemeColor(activity));
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// Both spans run from index 8 to the end, so only that tail is coloured and tappable; the
		// string needs at least 9 characters, or setSpan throws.
		spannableString.setSpan(colorSpan, 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpan protocolClick = new ClickableSpan() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PrivacyActivity.class);
				intent.putExtra("linkUrl", APPConfig.getIdentityPolicyUrl(activity));
				intent.putExtra("title", getString(R.string.authentication_service_agreement));
				AnimationUtil.setActivityAnimation(activity, intent, 0);
			}

			// Overriding without calling super skips the default link colour and underline, so
			// colorSpan's theme colour shows instead.
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};
		spannableString.setSpan(protocolClick, 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		viewBinding.tvAgreementAndPrivacy.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpan would receive no taps.
		viewBinding.tvAgreementAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

		// Checks run in order (agreement, non-empty name, identity number), and the first failure
		// shows its toast and returns before any request is made.
		viewBinding.tvConfirm.setOnClickListener(v -> {
            if(!isAgreementChecked){
                CustomToastUtils.show(activity, R.string.please_check_the_agreement);
                return;
            }

            String name = viewBinding.etRealName.getText().toString();
            if(StringUtils.isEmpty(name)){
                CustomToastUtils.show(activity, R.string.invalid_name_format);
                return;
            }

            String identification = viewBinding.etIdentification.getText().toString();
            // Accepts a mainland ID or a residence-permit number whichever cardType was picked.
            if(!(
                    validateChineseId(identification)
                    ||
                    validateHMTId(identification)
            )){
                CustomToastUtils.show(activity, R.string.the_number_is_incorrect);
                return;
            }

            JSONObject params = new JSONObject();
            params.put("card_type", cardType);
            params.put("name", name);
            params.put("identity", identification);

            CloudBlobRequest.getInstance().postJsonData(APIConfig.API_IDENTITY, params.toJSONString(), String.class, new CmsSubscriber<String>(activity) {
                @Override
                public void onSuccess(String obj) {

                    try{
                        JSONObject jsonObject = JSONObject.parseObject(obj);
                        int code = jsonObject.getIntValue("code");

                        // Refresh the stored profile, show the success screen, then finish so the
                        // event fires with isCertificationSuccess already true.
                        if(code == 0){
                            isCertificationSuccess = true;
                            refreshSfzBindState();
                            Intent intent = new Intent(activity, SfzStateActivity.class);
                            intent.putExtra("isIdentity", true);
                            intent.putExtra("resultDesc", "");
                            AnimationUtil.setActivityAnimation(activity, intent, 0);
                            finish();
                        }else if(20007 == code){
                            Intent intent = new Intent(activity, SfzStateActivity.class);
                            intent.putExtra("isIdentity", false);
                            intent.putExtra("resultDesc", jsonObject.getString("message"));
                            AnimationUtil.setActivityAnimation(activity, intent, 0);
                        }else{
                            CustomToastUtils.show(activity, jsonObject.getString("message"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }



                }

                @Override
                public void onFailure(String code) {

                }
            });
        });

	}

	@Override
	protected void onDestroy() {

		// Posted on every destruction, including back navigation without submitting, in which case
		// the flag is false.
		EventBus.getDefault().post(new JsCertificationEvent(isCertificationSuccess, callback));
		super.onDestroy();
	}

	void refreshSfzBindState(){
		// Asynchronous; on code 0 with a non-null parsed user it stores the profile and broadcasts
		// RefreshUserInfoEvent, otherwise, exceptions included, it does nothing.
		LoginRequest.getInstance(activity).getUserInfo(result -> {
			try {
				JSONObject jsonObject = JSON.parseObject(result);
				int code = jsonObject.getIntValue("code");
				if (code == 0) {
					JSONObject data = jsonObject.getJSONObject("data");
					UserInfo userInfo = UserInfo.userFromJSON(data);
					if (userInfo == null) {
						return;
					}

					AccountUtils.refreshUserInfo(activity, userInfo);
					EventBus.getDefault().post(new RefreshUserInfoEvent());

				}
			} catch (Exception e) {
			}
		});
	}

	public void privacyBtnClick(View view) {
		isAgreementChecked = !isAgreementChecked;

		if (isAgreementChecked) {
			viewBinding.imRadio.setImageResource(R.mipmap.icon_checked);
		} else {
			viewBinding.imRadio.setImageResource(R.mipmap.icon_unchecked);
		}
	}

	/**
	 * The trimmed name is used only for the emptiness test; the regex checks the untrimmed text,
	 * so the allowed whitespace counts toward the 2 to 10 limit.
	 */
	public static boolean isValidChineseName(String name) {
		if (name == null || name.trim().isEmpty()) {
			return false;
		}
		// 正则表达式解释：
		// - 允许中日韩字符范围（\u2E80-\u9FFF）
		// - 允许间隔号（·）
		// - 允许连字符（-）
		// - 允许2-10字符长度
		String regex = "^[\u2E80-\u9FFF\u00B7\\s-]{2,10}$";
		return Pattern.matches(regex, name);
	}


	public static boolean validateChineseId(String idNumber) {
		// 验证长度
		if (idNumber == null || idNumber.length() != 18) {
			return false;
		}

		// The pattern requires a first digit 1-9 and five more digits, then a year beginning 18,
		// 19 or 20, month 01-12, day 01-31 (not checked per month), three digits, and a digit or
		// X/x.
		if (!Pattern.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$", idNumber)) {
			return false;
		}

		return checkChecksum(idNumber);
	}

	// 港澳台居住证验证 (新证号)
	public static boolean validateHMTId(String id) {
		if (id == null || id.length() != 18) {
			return false;
		}

		// Each pattern ends in \d{12}, so a number whose last character is X fails the format
		// before any checksum.
		boolean isValidFormat = Pattern.matches("^810000\\d{12}$", id)// 香港  或者
				|| Pattern.matches("^820000\\d{12}$", id)// 澳门  或者
				|| Pattern.matches("^830000\\d{12}$", id);// 台湾

		if (!isValidFormat) {
			return false;
		}

		return checkChecksum(id);
	}

	/**
	 * 校验号码末位校验码是否正确
	 */
	private static boolean checkChecksum(String str) {
		//加权因子
		int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		//校验码  计算mod11出的零到十对应的校验码
		char[] validate = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
		// Example: if the weighted sum is 167, then 167 % 11 = 2, validate[2] is 'X', and a final
		// 'x' also matches via toUpperCase.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			//ascii码表0到9数字的范围是48到57
			int temp = str.charAt(i);
			// A non-digit anywhere in the first 17 positions fails here, so callers need not
			// filter beforehand.
			if (temp < 48 || temp > 57) {
				return false;
			}
			temp = temp - 48;
			//将每个元数都与加权数相乘然后求和
			sum = sum + temp * weight[i];
		}
		//sum除以11求模得到余数，该余数的数字作为validate数组的索引拿到validate中的值
		char checkCode = validate[sum % 11];
		//将最后的验证码字符与根据前17位计算出的验证码进行对比
		return Character.toUpperCase(str.charAt(17)) == checkCode;
	}

}
