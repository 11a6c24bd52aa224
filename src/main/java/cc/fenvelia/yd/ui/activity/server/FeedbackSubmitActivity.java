/*
 * Runs a quick-feedback form that sends either a general problem report or a product request,
 * depending on which feedback-type label is chosen. initData fills the phone field from the stored
 * user and asks the presenter for data. The presenter's callbacks fill the type labels
 * (getTypeList) and the product categories (getCategoryListStatus). A picked or photographed image
 * is previewed and uploaded, and updateImaSuccess keeps the returned id. submit checks the fields
 * of the active section, builds a SumitFaceBackBean and hands it to the presenter, and
 * getFaceBackSuccess closes the screen. The fields selectId, isNowShopping, status and imaLogId
 * carry state between these steps.
 */
package cc.fenvelia.yd.ui.activity.server;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.search.bean.TestBean;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackListBean;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackTypeBean;
import cc.fenvelia.yd.ui.activity.server.bean.SumitFaceBackBean;
import cc.fenvelia.yd.ui.activity.server.mvp.ServerCenterPresenter;
import cc.fenvelia.yd.ui.activity.server.mvp.ServerCenterView;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.TimeArrayBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.weight.LabelsView;
import cc.fenvelia.yd.weight.dlg.TimeSelectDialog;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.PhotoPickHelperUtil;
import net.ralroren.base.utils.RealPathFromUriUtils;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.SelectPhotoDialog;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

/**
 * 快速反馈
 */
public class FeedbackSubmitActivity extends BaseMvpActivity<ServerCenterView, ServerCenterPresenter> implements ServerCenterView {
    private TitleBar mTitle;
    private LinearLayout mHotSearchLinear;
    private LabelsView mLabels;
    private LinearLayout mOtherLinear;
    private TextView mZishuTv;
    private EditText mWenTiEd;
    private LinearLayout mProductionLinear;
    private EditText mNameEd;
    private EditText mGuigeTv;
    private EditText mPingpaiTv;
    private EditText mJiaggeTv;
    private EditText mGonghuoEd;
    private ImageView mUpdateIma;
    private TextView mTelTv;
    private TextView mRegisteredTv;
    private SelectPhotoDialog dialogHeader;
    private ArrayList<TestBean> testList = new ArrayList<>();
    /**
     * Id of the chosen feedback-type label. -1 means none is chosen yet, and submit rejects that
     * in the problem branch.
     */
    private int selectId = -1;
    private PhotoPickHelperUtil mPhotoPick;
    /**
     * The three request codes tell onActivityResult whether a result came from the gallery, the
     * camera or the crop step.
     */
    private int requestCodePick = 2001;
    private int requestCodeCamera = 2002;
    private int requestCorpCode = 2003;
    /**
     * True only while the label with id 5 is selected; submit then checks the product fields
     * instead of the problem description.
     */
    private boolean isNowShopping = false;
    String filePathTemp = "";
    private TextView mLeimingEd;
    /**
     * Category choices rebuilt by getCategoryListStatus and handed to TimeSelectDialog.
     */
    List<TimeArrayBean> timeArrayBeans = new ArrayList<>();
    private String phone;
    /**
     * Category id returned by the dialog. It stays null until the user picks one, and submit
     * refuses product feedback while it is null.
     */
    private Integer status;
    /**
     * Media id of the uploaded image. It stays null until an upload succeeds and is sent as is, so
     * feedback without an image carries null.
     */
    private Long imaLogId = null;


    @Override
    protected int getLayoutId() {
        // Installs a VM policy built with no detections, replacing any VM checks set for the
        // process, such as the one on file URI exposure.
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        return R.layout.activity_feedback_submit;
    }

    @Override
    protected void initView() {
        mPhotoPick = new PhotoPickHelperUtil(this);
        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("快速反馈").setLeftClickFinish(mActivity);

        mHotSearchLinear = (LinearLayout) findViewById(R.id.hot_search_linear);
        mLabels = (LabelsView) findViewById(R.id.labels);
        mOtherLinear = (LinearLayout) findViewById(R.id.other_linear);
        mZishuTv = (TextView) findViewById(R.id.zishu_tv);
        mWenTiEd = (EditText) findViewById(R.id.wen_ti_ed);
        mProductionLinear = (LinearLayout) findViewById(R.id.production_linear);
        mLeimingEd = (TextView) findViewById(R.id.leiming_ed);
        mNameEd = (EditText) findViewById(R.id.name_ed);
        mGuigeTv = (EditText) findViewById(R.id.guige_tv);
        mPingpaiTv = (EditText) findViewById(R.id.pingpai_tv);
        mJiaggeTv = (EditText) findViewById(R.id.jiagge_tv);
        mGonghuoEd = (EditText) findViewById(R.id.gonghuo_ed);
        mUpdateIma = (ImageView) findViewById(R.id.update_ima);
        mTelTv = (TextView) findViewById(R.id.tel_tv);
        mRegisteredTv = (TextView) findViewById(R.id.registered_tv);


        // The problem section is shown by default and the product section hidden, matching
        // isNowShopping starting as false.
        mOtherLinear.setVisibility(View.VISIBLE);
        mProductionLinear.setVisibility(View.GONE);
        // Single-select mode means one click replaces the previous choice, so selectId always
        // holds one type.
        mLabels.setSelectType(LabelsView.SelectType.SINGLE);
        mLabels.setOnLabelClickListener((label, data, position) -> {
            if (data == null) {
                return;
            }
            TestBean con = (TestBean) data;
            con.getName();
            selectId = con.getId();

            // The id comes from the value given in getTypeList. Choosing id 5 swaps in the product
            // section, and any other id swaps the problem section back.
            if (selectId == 5) {
                isNowShopping = true;
                mOtherLinear.setVisibility(View.GONE);
                mProductionLinear.setVisibility(View.VISIBLE);
            } else {
                isNowShopping = false;
                mOtherLinear.setVisibility(View.VISIBLE);
                mProductionLinear.setVisibility(View.GONE);
            }


        });

        mWenTiEd.addTextChangedListener(textWatcher);

        mUpdateIma.setOnClickListener(v -> {
            // The photo dialog is built once, on first tap, and reused afterwards;
            // itemsOnClickFront relies on it existing when it dismisses it.
            if (dialogHeader == null) {
                dialogHeader = new SelectPhotoDialog(mActivity, itemsOnClickFront);
            }
            dialogHeader.show();
        });

        mLeimingEd.setOnClickListener(view -> {
            if (timeArrayBeans == null) {
                ToastUtil.showShortToast("没有可选商品类型");
                return;
            }
            // The dialog returns the chosen category id and display text: the id goes into status
            // for submit, and the text is shown in the category field.
            new TimeSelectDialog(mActivity, timeArrayBeans, (status, updateStatus) -> {
                this.status = status;
                mLeimingEd.setText(KtStringUtils.isBank(updateStatus));
            }).show();

        });

        mRegisteredTv.setOnClickListener(v -> {
            submit();
        });

    }

    private void submit() {
        SumitFaceBackBean reqBean = new SumitFaceBackBean();

        // Product branch: name, category and specification are required; brand and supplier are
        // optional and may be sent empty.
        if (isNowShopping) {
            String name = mNameEd.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToast("请填写商品名称");
                return;
            }

            if (status == null) {
                ToastUtil.showShortToast("请选择商品类型");
                return;
            }
            // Unboxes the Integer category id into the Long the bean expects; status was checked
            // for null just above.
            reqBean.setCategoryId(Long.valueOf(status));
            reqBean.setProductName(name);

            String guige = mGuigeTv.getText().toString().trim();
            if (TextUtils.isEmpty(guige)) {
                ToastUtil.showShortToast("请填写商品规格");
                return;
            }
            reqBean.setSpecification(guige);
            reqBean.setBrand(mPingpaiTv.getText().toString().trim());

            // Price is optional. "12.5" is sent as 12.5, an empty field is sent as null, and text
            // such as "abc" makes parseDouble throw, which shows a toast and stops the submit.
            String pirce = mJiaggeTv.getText().toString().trim();
            if (!TextUtils.isEmpty(pirce)) {
                try {
                    reqBean.setProductPrice(Double.parseDouble(pirce));
                } catch (NumberFormatException e) {
                    ToastUtil.showShortToast("请填写正确的商品价格");
                    return;
                }
            } else
                reqBean.setProductPrice(null);
            reqBean.setSupplier(mGonghuoEd.getText().toString().trim());
        } else {
            // Problem branch: a type must be chosen and the description must be non-blank after
            // trimming.
            if (selectId == -1) {
                ToastUtil.showShortToast("请选择问题类型");
                return;
            }
            reqBean.setCustomerFeedbackType(selectId);
            String miaoShu = mWenTiEd.getText().toString().trim();
            if (TextUtils.isEmpty(miaoShu)) {
                ToastUtil.showShortToast("请填写问题描述");
                return;
            }
            reqBean.setFeedbackDescription(miaoShu);
        }


        // The contact phone is required in both branches and is checked after the branch-specific
        // fields.
        String tel = mTelTv.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showShortToast("请填写联系人手机号");
            return;
        }
        reqBean.setContactPhone(tel);
        reqBean.setMediaFileId(imaLogId);
        getPresenter().faceBack(reqBean);

    }

    // 字数限制监听
    private TextWatcher textWatcher = new TextWatcher() {
        // Caps the description at a weighted length of 500, trimming characters from before the
        // cursor and updating the counter after each edit.
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置
        private final int maxLen = 500;// 最大文字长度

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // 获取光标位置
            editStart = mWenTiEd.getSelectionStart();
            editEnd = mWenTiEd.getSelectionEnd();
            // 在控制字数之前，需要将监听去掉，否则控制过程中也会执行beforeTextChanged、onTextChanged、afterTextChanged
            // 等方法，会导致在setText时死循环
            mWenTiEd.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(mWenTiEd.getText())) {
                int tempLen = 0;
                String editTextStr = mWenTiEd.getText().toString().trim();
                tempLen = calculateLength(s.toString());
                // Deletes one character before the cursor per pass until the weight fits. For
                // example, a text weighing 499 plus a typed "中" weighs 501, so one pass removes
                // that character and leaves 499.
                while (tempLen > maxLen) {
                    // 从光标前逐个删除超出的字符
                    s.delete(editStart - 1, editEnd);
                    // 改变起始位置
                    editStart = editStart - 1;
                    // 改变结束位置
                    editEnd = editEnd - 1;
                    tempLen = calculateLength(s.toString());
                }
            }
            // 文字赋值
            mWenTiEd.setText(s);
            // 设置光标
            mWenTiEd.setSelection(editStart);
            // 设置当前字数和总输入字数
            mZishuTv.setText(String.format("%s/500（字数）", s.length()));
            // 恢复监听器
            mWenTiEd.addTextChangedListener(textWatcher);

        }

        /**
         * 计算字符长度，非ASCII字符按2计
         */
        private int calculateLength(String s) {
            // Every character in the two named ranges is also 128 or above, so ASCII counts as 1
            // and every other character as 2; "a中" gives 3.
            char[] cs = s.toCharArray();
            int len = 0;
            for (int i = 0; i < cs.length; i++) {
                if (('\u2e80' <= cs[i] && cs[i] <= '\ufe4f')
                        || ('\ua13f' <= cs[i] && cs[i] <= '\uaa40')
                        || (cs[i] >= 128)) {
                    len += 2;
                } else {
                    len += 1;
                }
            }
            return len;
        }
    };


    // 拍照或从相册选择图片
    private View.OnClickListener itemsOnClickFront = new View.OnClickListener() {
        // Closes the dialog first and then dispatches on the tapped view's id; any other id only
        // closes it.
        @Override
        public void onClick(View v) {
            dialogHeader.dismiss();
            int id = v.getId();
            if (id == R.id.selectpop_take_photo) {// 拍摄
                cameraPhoto();
            } else if (id == R.id.selectpop_pick_photo) {// 从相册中选择
                choosePhoto();
            }
        }
    };

    /***
     * 从相册中取图片
     */
    private void choosePhoto() {
        // Both image sources require mounted external storage. The gallery result comes back under
        // requestCodePick.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, requestCodePick);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法读取照片！！");
        }
    }

    /**
     * 拍照获取图片
     */
    private void cameraPhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // The helper starts the capture, and its result arrives under requestCodeCamera.
            mPhotoPick.getPicFromCapture(requestCodeCamera);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法进行拍照！！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick, capture or crop changes nothing. A
        // gallery pick goes straight to corpFun, while a camera shot first passes through the crop
        // step.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodePick) {
                // 读取相册图片
                if (data != null) {
                    String mPhotoPath = RealPathFromUriUtils.getRealPathFromUri(FeedbackSubmitActivity.this, data.getData());
                    corpFun(mPhotoPath);
                } else {
                    ToastUtil.showShortToast("图片损坏，请重新选择");
                }
            } else if (requestCode == requestCodeCamera) {
                // 调用剪切功能
                mPhotoPick.doCropPhoto(requestCorpCode);
            } else if (requestCode == requestCorpCode) {
                // 获取剪切后的图片
                if (mPhotoPick.getCropFIle() != null)
                    corpFun(mPhotoPick.getCropFIle().getPath());
                else
                    ToastUtil.showShortToast("图片损坏，请重新选择");
            }
        }
    }

    // 显示图片并上传
    private void corpFun(String cropPath) {
        try {
            if (cropPath.startsWith("file://"))
                filePathTemp = cropPath;
            else
                filePathTemp = "file://" + cropPath;
            ImageLoaderProxy.getInstance().displayImage(mActivity, filePathTemp,
                    mUpdateIma, R.mipmap.icon_add_ima, R.mipmap.icon_add_ima);
            // 上传图片操作
            getPresenter().updateUserHeadIma(cropPath);
        } catch (Exception e) {
            // Any exception, such as a null path failing startsWith, is only printed, and both the
            // preview and the upload are skipped.
            e.printStackTrace();
        }
    }


    /**
     * 选中后 获取图片
     */
    private void pickResult(Intent data) {
        Uri uri = data.getData();
        Intent intent = mPhotoPick.getCropImageIntent(uri);
        mActivity.startActivityForResult(intent, requestCorpCode);
    }

    @Override
    protected void initData() {
        getPresenter().faceBack();
        // With no stored user the phone field is hidden.
        User user = getPresenter().getUser();
        if (user != null) {
            phone = user.getUserRegisterTel();
            mTelTv.setText(KtStringUtils.isBank(phone));
        } else
            mTelTv.setVisibility(View.GONE);

        getPresenter().getCategoryList();

    }


    @Override
    public void getFaceBackSuccess() {
//反馈成功
        ToastUtil.showShortToast("反馈成功");
        // Closing the screen after success means the form is not sent twice from the same screen.
        finish();
    }


    @Override
    public void getTypeList(List<FeedbackTypeBean> list) {
        // Null entries are skipped. Each type's value becomes the TestBean id that a label click
        // copies into selectId.
        for (int i = 0; i < list.size(); i++) {
            FeedbackTypeBean bean = list.get(i);
            if (bean != null) {
                TestBean bean1 = new TestBean(bean.getName(), bean.getValue());
                testList.add(bean1);
            }
        }
        // Each label displays only the type name.
        mLabels.setLabels(testList, (label, position, data) -> {
            return data.getName();
        });
    }


    @Override
    public ServerCenterPresenter createPresenter() {
        return new ServerCenterPresenter(mActivity);
    }

    @Override
    public void getError(String errorMsg) {

    }

    @Override
    public void getList(FeedbackListBean bean) {

    }

    @Override
    public void getCategoryListStatus(List<ListBean> listBeans) {
//设置分类名称
        timeArrayBeans.clear();
        // The list is cleared first, so each callback replaces the choices. A null or empty result
        // hides that section, leaving an empty list for the dialog.
        if (listBeans != null && listBeans.size() > 0) {
            mHotSearchLinear.setVisibility(View.VISIBLE);
            for (ListBean bean : listBeans) {
                TimeArrayBean timeArrayBean = new TimeArrayBean();
                timeArrayBean.setName(bean.getName());
                timeArrayBean.setStatus(bean.getId());
                timeArrayBeans.add(timeArrayBean);
            }

        } else {
            mHotSearchLinear.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateImaSuccess(Long imaLogId) {
        // A later successful upload overwrites this, so submit sends the latest image id.
        this.imaLogId = imaLogId;

    }
}
