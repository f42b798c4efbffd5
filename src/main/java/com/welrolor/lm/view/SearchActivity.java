/*
 * Runs the search entry screen, with four ways in: a typed keyword, a tapped history tag, a tapped
 * host member, or a picked image. Saved keywords come from the "keys" preference as a JSON string
 * list, which SearchResultActivity writes. initKey copies them into searchKeys, the same list that
 * tagAdapter displays. Every search path ends in goToBundle with a Bundle from
 * SearchResultActivity.setData, carrying userId and categoryId from this screen's intent. An image
 * search takes two steps: onActivityResult stores imagePath and asks the presenter for a token,
 * then setToken launches the result screen with both values.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.alrano.photopicker.SelectModel;
import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.HostAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.SearchPresenter;
import com.welrolor.lm.contract.SearchView;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.weigit.flowlayout.FlowLayout;
import com.welrolor.lm.weigit.flowlayout.TagAdapter;
import com.welrolor.lm.weigit.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SuperActivity<SearchPresenter> implements SearchView {
    TextView del_iv;
    GridView gridView_iv;
    private List<Member> members;
    private HostAdapter hosatAdapter;
    ImageView xcss_iv;
    /**
     * Request code passed to startActivityForResult for the photo picker; onActivityResult only
     * handles results that carry this code.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Path of the first picked image, set in onActivityResult and read later in setToken, so it
     * must still hold the path when the token arrives.
     */
    private String imagePath;
    TextView back;
    /**
     * Backing list shared with tagAdapter; initKey changes it in place with clear and addAll, so
     * the adapter keeps seeing the same list object.
     */
    List<String> searchKeys = new ArrayList<String>();
    private TagAdapter tagAdapter;
    private LayoutInflater mInflater;
    EditText editTextWithDel;
    TextView tips;
    String url;
    /**
     * categoryId and userId are read from the launching intent and forwarded unchanged into every
     * SearchResultActivity launch.
     */
    private int categoryId=0;
    private int userId=0;

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        // The extras are keyed "0" and "1"; if either is absent the value stays 0.
        userId=getIntent().getIntExtra("0",0);
        categoryId=getIntent().getIntExtra("1",0);
        StatusBarFontUtil.setLightStatusBarColor(this);
        mInflater = LayoutInflater.from(this);
        members = new ArrayList<>();
        // setHostMember appends to this same members list, and the grid click handler indexes it
        // by position, so both stay aligned with the adapter.
        hosatAdapter = new HostAdapter(mContext, members, R.layout.item_host_member);
        gridView_iv.setAdapter(hosatAdapter);
        mPresenter.getData();
        // initAdapter must run before initKey, because initKey calls tagAdapter.notifyDataChanged
        // and tagAdapter is null until initAdapter creates it.
        initAdapter();
        initKey();
        editTextWithDel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, using the trimmed text with an empty
                // image path and token; returning false for other actions leaves them to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goToBundle(SearchResultActivity.class, SearchResultActivity.setData(v.getText().toString().trim(),userId,categoryId,"",""));
                    return true;
                }
                return false;
            }
        });
    }
    private void initAdapter() {
        tagAdapter = new TagAdapter<String>(searchKeys)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // The tag view is inflated with mFlowLayout as the layout-params parent but not
                // attached, because the flow layout adds the returned view itself; the shared tv
                // field is overwritten on every call.
                tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(s.toString());
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);

    }
    private TextView tv;
    TagFlowLayout mFlowLayout;
    /**
     * Parses the "keys" preference, defaulting to "", into a string list. A non-empty result shows
     * the tags and the delete control and hides the tips. A null or empty result hides both and
     * shows the tips.
     */
    public void initKey() {
        List<String> list = gson.fromJson(PreferenceUtils.getInstance().getPrefString("keys", ""), new TypeToken<List<String>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            tips.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.VISIBLE);
            this.searchKeys.clear();
            this.searchKeys.addAll(list);
            tagAdapter.notifyDataChanged();
            if (this.searchKeys.size() > 0) {
                del_iv.setVisibility(View.VISIBLE);
            } else {
                del_iv.setVisibility(View.GONE);
            }
        } else {
            tips.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.GONE);
            del_iv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void initListener() {
        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history, then re-runs initKey so the tags, tips and delete
                // control match the preference again.
                PreferenceUtils.getInstance().setPrefString("keys", null);
                initKey();
            }
        });
        gridView_iv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes members directly, because the grid adapter was built over
                // that same list.
                goTo(ShopInfoActivity.class, members.get(position).getId());
            }
        });
        xcss_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above, a missing storage read permission triggers a request and
                // returns, so this tap does not open the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    }
                }
                PhotoPickerIntent intent = new PhotoPickerIntent(SearchActivity.this);
                // MULTI mode with a maximum of 1 means the result holds at most one path, and
                // onActivityResult uses only the first.
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(false); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                intent.setSelectedPaths(new ArrayList<>()); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The tag position indexes searchKeys, the list tagAdapter renders, so the tapped
                // text is searched with an empty image path and token.
                goToBundle(SearchResultActivity.class, SearchResultActivity.setData(searchKeys.get(position), userId, categoryId,"",""));
                return true;
            }
        });

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected SearchPresenter createPresenter() {
        // Assigns mPresenter and also returns it, so the field is set even before the caller
        // stores the return value.
        return mPresenter = new SearchPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen paths under "select_result".
        if(resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_CODE){
            // Only the first path is used; storing it before mPresenter.getToken lets setToken
            // pair it with the returned token.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            Log.d(TAG,"数量："+list.size());
            if(list.size()>0){
                this.imagePath=list.get(0);
                mPresenter.getToken();

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }



    @Override
    public void setHostMember(List<Member> members) {
        // Appends rather than replaces, so a second delivery adds to the earlier members instead
        // of replacing them.
        this.members.addAll(members);
        this.hosatAdapter.notifyDataSetChanged();
    }

    @Override
    public void setToken(final String token) {
        // The launch is posted 300 ms later on a Handler bound to the current thread's looper. The
        // keyword is empty, so SearchResultActivity takes its image branch with imagePath and this
        // token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToBundle(SearchResultActivity.class,SearchResultActivity.setData("",userId,categoryId,imagePath,token));
            }
        },300);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the history on every resume, so a keyword saved by SearchResultActivity shows
        // as a tag when the user comes back.
        initKey();
    }

}
