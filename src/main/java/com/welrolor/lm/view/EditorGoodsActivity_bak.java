/*
 * Screen for editing an existing goods item: it fills the description, category label and price
 * from the Goods passed in the intent, and shows the item's pictures in a grid that ends with an
 * add tile. The activity's imagePaths list is the same list object the grid adapter reads. The
 * grid, the delete callback, the picker result and the adapter's own trimming all change that one
 * list and then refresh the adapter. Categories arrive later from the presenter through
 * setCategoory, which builds the selection dialog; picking a category stores its id in fenlei. The
 * submit button only shows a toast.
 */
package com.welrolor.lm.view;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrano.photopicker.SelectModel;
import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.welrolor.lm.R;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.UpLoadPresenter;
import com.welrolor.lm.contract.UploadView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.weigit.dialog.CategoryDialog;

import java.util.ArrayList;
import java.util.List;

public class EditorGoodsActivity_bak extends SuperActivity<UpLoadPresenter> implements UploadView {
    ImageView back_iv;
    EditText et_context;
    EditText price_et;
    RelativeLayout category_rl;
    GridAdapter gridAdapter;
    GridView gridView;
    TextView fl_tv;
    TextView tv_click;
    /**
     * Photo paths shown in the grid, plus at most one "paizhao" entry that marks the add tile; the
     * adapter holds this same list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    CategoryDialog categoryDialog;
    /**
     * Id of the chosen category; 0 is the all entry that setCategoory puts at the head of the
     * presenter's list.
     */
    int fenlei = 0;
    private Goods goods;
    private List<Category> categories = new ArrayList<>();

    @Override
    protected void afterCreate() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_goods;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    public void initUI() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//判断当前SDK版本号，如果是4.4以上，就是支持沉浸式状态栏的android版本
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);

        // The goods must come as a serializable extra under key "0"; every later line reads from
        // it, so a missing extra makes these calls throw NullPointerException.
        goods = (Goods) getIntent().getSerializableExtra("0");

        et_context.setText(goods.getDesc());
        fl_tv.setText(goods.getCategoryId() + "");
        if (goods.getCategoryId() != null) {
            fl_tv.setText(goods.getCategoryId() + "");

        } else {
            fl_tv.setText("全部");
            fenlei = 0;
        }
        if (goods.getPrice() != null) {
            price_et.setText(goods.getPrice().toString());
        } else {
            price_et.setText("0.00");
        }

        // 列数按屏幕宽度（英寸）计算，至少3列
        int numColumns = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        // Example: a screen 1080 pixels wide at 480 dpi gives 2 inches, so 2 columns, which is
        // raised here to 3.
        if (numColumns < 3) {
            numColumns = 3;
        }

        gridView.setNumColumns(numColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile reacts to a tap; photo cells do nothing here and are removed
                // through their delete button instead.
                String operation = (String) parent.getItemAtPosition(position);
                if ("paizhao".equals(operation)) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(EditorGoodsActivity_bak.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    // The size still counts the add tile, so with three photos and the tile the
                    // picker allows 10 - 4 = 6 more.
                    intent.setMaxTotal(10 - imagePaths.size()); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选择的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });

        // The tile is added only while there are fewer than nine entries, so a full set of nine
        // photos shows no add tile.
        imagePaths.addAll(goods.getGoodsImgs());
        if (imagePaths.size() < 9) {
            imagePaths.add("paizhao");
        }
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();


        // The answer comes back through setCategoory; until then categoryDialog stays null.
        mPresenter.getCategry(MemberUtils.getUid());

    }

    @Override
    public void setToken(String toekn) {
    }

    @Override
    public void upLoadSucc() {
    }

    @Override
    public void setCategoory(List<Category> list) {
        Category category_all = new Category();
        category_all.setName("全部");
        category_all.setId(0);
        // Inserts into the presenter's list before copying it, so the all entry with id 0 comes
        // ahead of the fetched categories.
        list.add(0, category_all);
        categories.addAll(list);
        categoryDialog = new CategoryDialog(mContext, categories);

        categoryDialog.init();
        categoryDialog.setCallBack(new CategoryDialog.callBack() {
            @Override
            public void jump(Category item) {
                // The pick changes only fenlei and the label; the goods object itself is left
                // unchanged.
                fenlei = item.getId();
                fl_tv.setText(item.getName());
            }
        });
    }

    /**
     * Reads gridAdapter, so initUI must already have created the adapter.
     */
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridAdapter.setCallBack(new callBack() {
            @Override
            public void action(int position) {
                // The position is the one captured when the cell was drawn; removal shifts later
                // photos down, and notifyDataSetChanged redraws them with fresh positions.
                imagePaths.remove(position);
                // Puts the tile back once a deletion drops the list below nine and the tile is
                // missing, e.g. deleting one of nine photos leaves eight plus the tile.
                if (imagePaths.size() < 9 && !imagePaths.contains("paizhao")) {
                    imagePaths.add("paizhao");

                }
                gridAdapter.notifyDataSetChanged();
            }
        });
        category_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the categories come there is no dialog, and a tap shows nothing.
                if (categoryDialog != null) categoryDialog.show();
            }
        });

        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TToast("暂未实现");
            }
        });

    }

    @Override
    protected UpLoadPresenter createPresenter() {
        mPresenter = new UpLoadPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> selectedPhotos = null;
        // Cancelled picks and other request codes leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                //获取选中图片
                selectedPhotos = data.getStringArrayListExtra("select_result");
                Log.d(TAG, "数量：" + selectedPhotos.size());
                loadAdpater(selectedPhotos);
            }
        }
    }

    private void loadAdpater(ArrayList<String> paths) {
        // The tile is taken out before appending so the new photos come before it, then put back
        // at the end if there is still room.
        imagePaths.remove("paizhao");
        imagePaths.addAll(paths);
        if (imagePaths.size() < 9) {
            imagePaths.add("paizhao");
        }
        // 新建适配器时保留删除回调
        callBack deleteCallBack = gridAdapter.mCallBack;
        gridAdapter = new GridAdapter(imagePaths);
        gridAdapter.setCallBack(deleteCallBack);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }


    /**
     * Unlike loadAdpater, this clears the list before adding the paths and sets no delete callback
     * on the new adapter.
     */
    private void uploadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        imagePaths.addAll(paths);
        if (imagePaths.size() < 9) {
            imagePaths.add("paizhao");
        }
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }


    /**
     * Grid adapter over a path list it does not copy; each cell is either the add tile or a photo
     * with a delete button.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;
        public callBack mCallBack;


        public GridAdapter(ArrayList<String> listUrls) {
            // Kept by reference, so changes the activity makes to imagePaths show after
            // notifyDataSetChanged, and the trim below shortens imagePaths itself.
            this.listUrls = listUrls;
            // A full grid, nine photos and the tile, drops the tile.
            if (listUrls.size() == 10) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(EditorGoodsActivity_bak.this);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // ViewHolder pattern: a recycled cell reuses its looked-up views instead of calling
            // findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_xc, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.delIv = (ImageView) convertView.findViewById(R.id.delete_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String path = listUrls.get(position);
            if (path.equals("paizhao")) {
                // Both branches set the delete button's visibility because a recycled cell may
                // have held the other kind of entry.
                holder.delIv.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.add);

            } else {
                holder.delIv.setVisibility(View.VISIBLE);
                // Glide shows default_error while loading and on failure, and crops the picture to
                // fill the cell.
                Glide.with(EditorGoodsActivity_bak.this)
                        .load(path)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image);
                holder.delIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mCallBack must be set by the time of the tap; the activity sets it in
                        // initListener and loadAdpater.
                        mCallBack.action(position);
                    }
                });
            }
            return convertView;
        }

        public void setCallBack(callBack callBack) {
            mCallBack = callBack;
        }

        class ViewHolder {
            ImageView image;
            ImageView delIv;
        }
    }

    /**
     * The adapter uses this callback to report a delete tap by cell position.
     */
    public interface callBack {
        void action(int position);
    }

}
