/*
 * Shows a merchant's home page: a header with name, logo, counts, description and follow state, a
 * two-tab pager holding a product list and an image gallery, a category picker, contact dialogs,
 * and text or image search. initUI reads the merchant id from the intent and decides whether this
 * launch writes to the local cache. It then draws any cached shop details and categories before
 * asking the view model for fresh ones. Results come back through main-thread subscriber methods
 * that feed setShopDetails and setClassify. Searches move to the product tab, show a progress
 * dialog and post a SearchEvent; the dialog is dismissed when a CloseDialog event arrives.
 */
package com.welrolor.lm.kt.module.productDetails

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.shizhefei.view.indicator.ScrollIndicatorView
import com.shizhefei.view.indicator.slidebar.ColorBar
import com.welrolor.lm.R
import com.welrolor.lm.app.WelroLor
import com.welrolor.lm.constant.Constant
import com.welrolor.lm.fragment.ShopGoodsImageFragment
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.kt.base.MySuperActivity
import com.welrolor.lm.kt.model.ShopInfoDto
import com.welrolor.lm.kt.module.myAlbum.event.SearchEvent
import com.welrolor.lm.kt.module.productDetails.enums.ECommodityFragmentTag
import com.welrolor.lm.kt.module.productDetails.event.FollowSuccessEvent
import com.welrolor.lm.kt.module.productDetails.event.StoreClassificationNoDataEvent
import com.welrolor.lm.kt.module.productDetails.event.StoreClassificationSuccessEvent
import com.welrolor.lm.kt.module.productDetails.event.StoreDetailsSuccessEvent
import com.welrolor.lm.kt.module.productDetails.ui.ProductListFragment
import com.welrolor.lm.kt.module.productDetails.ui.ShangXinFragment
import com.welrolor.lm.kt.module.productDetails.vm.ShopInfoViewModel
import com.welrolor.lm.kt.module.productDetails.widget.MerchantAuthenticationRv
import com.welrolor.lm.kt.module.productDetails.widget.ShopInfoViewPage
import com.welrolor.lm.kt.utils.GsonUtils
import com.welrolor.lm.kt.utils.LogUtils
import com.welrolor.lm.listener.MyOnTransitionTextListener
import com.welrolor.lm.utils.ACache
import com.welrolor.lm.utils.DensityUtil
import com.welrolor.lm.utils.ImageLoadUtil
import com.welrolor.lm.utils.MemberUtils
import com.welrolor.lm.utils.StringUtils
import com.welrolor.lm.view.FeedbackActivity
import com.welrolor.lm.view.LoginActivity
import com.welrolor.lm.view.RuheHeZuoActivity
import com.welrolor.lm.weigit.dialog.CategoryDialog
import com.welrolor.lm.weigit.dialog.ContactCopySuccessDialog
import com.welrolor.lm.weigit.dialog.ContactShopDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商家主页
 * **/
class ShopInfoActivity : MySuperActivity(R.layout.activity_shop_info) {
    /**
     * Both sizes are 15f, so a selected tab differs from the others only by colour, not by text
     * size.
     */
    private val selectSize = 15f  //选中的字体大小
    private val unSelectSize = 15f //没选中的字体大小

    private val viewModel by lazy { ShopInfoViewModel() }


    /**
     * Titles are in the same order as fragmentArray: index 0 is the product list and index 1 is
     * the gallery; onPageSelected logs the title at the selected index.
     */
    private val titleArray: List<String> by lazy {
        mutableListOf(
            "商品", "图集"
        )
    }
    /**
     * Compressed path of the most recently picked image, which is the query for search by image.
     */
    private var imagePath: String = ""
    /**
     * Merchant id from the intent extra keyed "0", or 0 when absent; it must be set before
     * fragmentArray is first read, because the lazy block captures its value at that moment.
     */
    private var userId: Int = 0

    /**
     * Built on first access inside initUI, after initIntentData; initUI casts index 1 to
     * ShopGoodsImageFragment, so reordering this list breaks that cast.
     */
    private val fragmentArray: List<Fragment> by lazy {
        mutableListOf<Fragment>(

            ProductListFragment.instance(userId, ECommodityFragmentTag.GOODS),
            ShopGoodsImageFragment()
        )
    }

    /**
     * After any setClassify call this holds a leading "全部" entry with id 0 followed by the
     * merchant's categories; before that it is empty.
     */
    private var categories = mutableListOf<Category>()

    private var categoryDialog: CategoryDialog? = null   //分类弹窗
    /**
     * Latest shop details, read by the contact dialog; null until the cache or the network has
     * delivered them, in which case the dialog receives null account and mobile values.
     */
    private var member: ShopInfoDto? = null
    private var typeId: Int = 0

    //缓存
    private val mCache by lazy { ACache.get(WelroLor.getAppContext()) }


    /**
     * True only when the cache marker was absent at launch; while true, setClassify and
     * setShopDetails write each result they receive into the cache.
     */
    private var isNeedUpdateCache: Boolean = false


    override fun initUI() {


        // Must run before getCache, because getCache goes through setShopDetails and setClassify,
        // which read this flag to decide whether to write back.
        initCache()

        initIntentData()

        val scrollView = findViewById<ScrollIndicatorView>(R.id.shop_info_sv_tabs)

        initScrollIndicatorView(scrollView)


        val shopInfoViewPage = findViewById<ShopInfoViewPage>(R.id.shop_info_viewpage)


        val shopInfoSvTabs = findViewById<ScrollIndicatorView>(R.id.shop_info_sv_tabs)

        // The pager and the tab indicator are bound to the same fragment and title lists, so tab
        // index and page index refer to the same entry.
        shopInfoViewPage.init(supportFragmentManager!!, shopInfoSvTabs, fragmentArray, titleArray)


        findViewById<MerchantAuthenticationRv>(R.id.merchant_authentication_rv).initGrid(4)

        // The contact row and the merchant description stay hidden unless the channel matches this
        // constant.
        if (Constant.channelName == Constant.channel_no_hide) {
            findViewById<RelativeLayout>(R.id.lxkf_rl).visibility = View.VISIBLE   //联系客服
            findViewById<TextView>(R.id.shop_info_tv_head_desc).visibility = View.VISIBLE   //商家简介
        }


        (fragmentArray[1] as ShopGoodsImageFragment).setUserId(userId)


        // Cached data is drawn first so the header and categories appear before the network
        // replies, which later overwrite them.
        getCache()

        initData()

    }

    private fun initData() {


        // Neither call returns data here; results arrive as StoreClassification and StoreDetails
        // events handled below.
        viewModel.findStoreClassification(userId)


        viewModel.findStoreDetails(userId)


    }


    override fun initListener() {

        initSearch()


        findViewById<MerchantAuthenticationRv>(R.id.merchant_authentication_rv).setOnCooperateClick {

            goTo(RuheHeZuoActivity::class.java)
        }


        // Logged-out users get a toast and the login screen; otherwise the follow request is sent
        // and the button is updated only when FollowSuccessEvent arrives with the new flag.
        findViewById<Button>(R.id.shop_info_btn_head_care).setOnClickListener {

            // 关注

            if (!MemberUtils.isLogin()) {
                TToast("请先登录...")
                goTo(LoginActivity::class.java)
            } else {
                viewModel.followMember(userId)
            }


        }


        findViewById<ShopInfoViewPage>(R.id.shop_info_viewpage).onPageSelected = {

            LogUtils.e(titleArray[it])

        }


        // setClassify always inserts "全部", so after any classification result, even an empty one,
        // the dialog opens; the toast shows only before any result or cache entry has been
        // applied.
        findViewById<RelativeLayout>(R.id.all_rl).setOnClickListener {

            if (categories.size > 0) {
                categoryDialog?.show()
            } else {

                TToast("商家暂无分类")
            }
        }

        findViewById<RelativeLayout>(R.id.lxkf_rl).setOnClickListener {

            //联系客服

            contactCustomerService()

        }



        // This icon and imageView4 both start the same image search.
        findViewById<AppCompatImageView>(R.id.xcss_iv).setOnClickListener {
            /**
             * *
             * 以图搜索
             * **/

            imageSearch()
        }


        findViewById<AppCompatImageView>(R.id.imageView4).setOnClickListener {

            /**
             * *
             * 以图搜索
             * **/
            imageSearch()

        }

    }


    /**
     * On API 23 and up it checks read storage only, but requests read and write together with
     * request code 1, which onRequestPermissionsResult matches; below API 23 the gallery opens
     * directly.
     */
    private fun imageSearch() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 1
                )
            } else {

                selectImage()
            }

        } else {

            selectImage()
        }


    }



    override fun onDestroy() {
        super.onDestroy()
        // Clears the picture selector's cache directory for this context when the activity is
        // destroyed.
        PictureFileUtils.deleteCacheDirFile(this)
    }




















    private fun initIntentData() {

        userId = intent.getIntExtra("0", 0)

    }


    /**
     * *
     * 商品搜索
     * **/
    private fun initSearch() {

        findViewById<AppCompatImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }



        // Only the IME search action is handled and consumed by returning true; other editor
        // actions return false and keep their default handling.
        findViewById<EditText>(R.id.search_et).setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                val searchText = v?.text.toString().trim()


                // The tab switch and progress dialog come first, then the trimmed query is posted
                // as a SearchTextNotifications event.
                setProductListFragment()
                eventPost(SearchEvent.SearchTextNotifications(searchText))


                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }


        findViewById<ImageView>(R.id.tousu_iv).setOnClickListener {

            goTo(FeedbackActivity::class.java)
        }

    }


    /**
     * Hides the keyboard, shows a progress dialog that onCloseDialog later dismisses, and moves
     * both the tab indicator and the pager to page 0 when the current page is not a
     * ProductListFragment.
     */
    private fun setProductListFragment() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.search_et).windowToken, 0)

        MProgressDialog.showProgress(this, "努力搜索中...")


        if (findViewById<ShopInfoViewPage>(R.id.shop_info_viewpage).currentFragment() !is ProductListFragment) {

            findViewById<ScrollIndicatorView>(R.id.shop_info_sv_tabs).setCurrentItem(0)


            findViewById<ShopInfoViewPage>(R.id.shop_info_viewpage).setCurrentItem(0, true)
        }

    }


    /**
     * If the "isNeedUpdateCache2" marker is still returned by the cache, this launch does not
     * write; otherwise writes are enabled and the marker is stored with lifetime argument 259200.
     * For example, on a first launch the marker is missing, so the flag becomes true and the
     * marker is stored; later launches that still find it keep the flag false.
     */
    private fun initCache() {
        if (mCache.getAsString("isNeedUpdateCache2") != null) {
            isNeedUpdateCache = false
        } else {
            isNeedUpdateCache = true
            mCache.put("isNeedUpdateCache2", "isNeedUpdateCache2", 259200)
        }
    }


    /**
     * *
     * 打开相册
     * **/
    private fun selectImage() {


        // Opens the image gallery with 4 columns, selection mode 1, preview and system
        // compression; the result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageSpanCount(4)
            .selectionMode(1)
            .previewImage(true)
            .compress(true)
            .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
            .previewEggs(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)

    }


    /**
     * Keys carry the merchant id, so merchant 42 reads "shop42" and "category42"; a missing entry,
     * or a shop entry that parses to null, is skipped.
     */
    private fun getCache() {
        val shopString = mCache.getAsString("shop$userId")

        if (shopString != null) {
            val shopDto = GsonUtils.toObject(shopString, ShopInfoDto::class.java)
            if (shopDto != null) {
                setShopDetails(shopDto)

            }
        }

        val categoryString = mCache.getAsString("category$userId")
        if (categoryString != null) {
            // A TypeToken is needed so Gson builds a list of Category rather than a list of
            // untyped maps.
            val categories = Gson().fromJson<List<Category>>(categoryString, object : TypeToken<List<Category>>() {

            }.type)

            // setClassify inserts into the list it receives, so it is given a mutable copy.
            setClassify(categories.toMutableList())
        }


    }


    private fun initScrollIndicatorView(view: ScrollIndicatorView) {

        val selectColor = -0xcccccd
        val unSelectColor = -0x59cccccd
        setTabTransitionListener(view, selectColor, unSelectColor)
        // The tab underline is 3dp high and 30dp wide.
        val colorBar = ColorBar(view.context, -0x14b8, DensityUtil.dipToPix(view.context, 3))
        colorBar.setWidth(DensityUtil.dipToPix(view.context, 30))
        view.setScrollBar(colorBar)
    }

    private fun setTabTransitionListener(view: ScrollIndicatorView, selectColor: Int, unSelectColor: Int) {
        view.setOnTransitionListener(MyOnTransitionTextListener()
                .setColor(selectColor, unSelectColor)
                .setSize(selectSize, unSelectSize))
    }




    /**
     * *
     * 分类
     * **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoreClassificationSuccessEvent(data: StoreClassificationSuccessEvent) {

        // The event body is copied into a mutable list because setClassify inserts "全部" into it.
        setClassify(data.body.toMutableList())

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoreClassificationNoDataEvent(data: StoreClassificationNoDataEvent) {

        // With no categories, the picker still gets a list that holds only "全部".
        setClassify(mutableListOf<Category>())
    }


    /**
     * *
     * 详情
     * **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoreDetailsSuccessEvent(data: StoreDetailsSuccessEvent) {

        setShopDetails(data.body)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowSuccessEvent(data: FollowSuccessEvent) {
        setFollow(data.body.isFlag)
    }


    /**
     * *
     * 关闭加载对话框   商品搜索  加载  有商品   这里关闭 加载对话框
     * **/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseDialog(msg: SearchEvent.CloseDialog) {
        // Closes the progress dialog opened by setProductListFragment once the product list
        // reports back.
        dismissLoad()

    }


    /**
     * *
     * 设置分类
     * **/
    private fun setClassify(categoryIt: MutableList<Category>) {

        // The raw list is cached before "全部" is inserted; if it were cached afterwards, a later
        // getCache would reload it and setClassify would add a second "全部".
        if (isNeedUpdateCache) {

            mCache.put("category$userId", GsonUtils.toJson(categoryIt))
        }


        // categories is cleared and refilled on each call, and a new dialog is built over it, so
        // the latest result replaces both the list and the dialog.
        categories.clear()
        val category = Category()
        category.id = 0
        category.name = "全部"
        categoryIt.add(0, category)
        categories.addAll(categoryIt)

        categoryDialog = CategoryDialog(this, categories)

        categoryDialog?.setCallBack(object : CategoryDialog.callBack {

            // Stores the chosen id (0 for "全部") and passes it to whichever page is current, using
            // that fragment's own refresh method.
            override fun jump(category: Category) {
                typeId = category.id
                val fragment = findViewById<ShopInfoViewPage>(R.id.shop_info_viewpage).currentFragment()

                if (fragment is ProductListFragment) {
                    fragment.setTypeIdRenovateData(typeId)
                } else if (fragment is ShangXinFragment) {
                    fragment.setTypeIdRenovateData(typeId)
                } else if (fragment is ShopGoodsImageFragment) {
                    fragment.refleshGoodsByTyp(typeId)
                }

            }


        })


    }




    /**
     * *
     * 设置商家详情
     * **/

    private fun setShopDetails(data: ShopInfoDto) {

        // Stored before caching and display so the contact dialog reads the latest details.
        member = data


        if (isNeedUpdateCache) {

            mCache.put("shop$userId", GsonUtils.toJson(member))
        }


        findViewById<TextView>(R.id.shop_info_tv_head_store_name).text = data?.nickname


        ImageLoadUtil.setRoundImage_Normal(this@ShopInfoActivity, data?.headImg, 8, findViewById<ImageView>(R.id.shop_info_iv_head_logo))

        findViewById<TextView>(R.id.shop_info_tv_head_volume).text = data?.views

        findViewById<TextView>(R.id.shop_info_tv_head_product).text = data?.goods

        findViewById<TextView>(R.id.shop_info_tv_head_desc).text = data?.remark

        // A null follow value is shown as not followed.
        setFollow(data?.follow ?: false)


        findViewById<MerchantAuthenticationRv>(R.id.merchant_authentication_rv).setShopDetailsAndServices(data?.services ?: "")


    }


    /**
     * *
     * 设置关注
     * **/

    private fun setFollow(data: Boolean) {

        // Followed shows the grey "已关注" style and disables the description view; not followed
        // restores the "关注" style and enables it.
        if (data) {
            findViewById<Button>(R.id.shop_info_btn_head_care).text = "已关注"

            findViewById<Button>(R.id.shop_info_btn_head_care).setTextColor(Color.parseColor("#A3A3A3"))

            findViewById<Button>(R.id.shop_info_btn_head_care).setBackgroundResource(R.drawable.shape_guanzhu_un_share)

            findViewById<TextView>(R.id.shop_info_tv_head_desc).isEnabled = false
        } else {
            findViewById<Button>(R.id.shop_info_btn_head_care).text = "关注"
            findViewById<Button>(R.id.shop_info_btn_head_care).setTextColor(Color.parseColor("#333333"))
            findViewById<Button>(R.id.shop_info_btn_head_care).setBackgroundResource(R.drawable.shape_product_share)

            findViewById<TextView>(R.id.shop_info_tv_head_desc).isEnabled = true
        }


    }


    /**
     * 联系客服
     */


    private fun contactCustomerService() {


        // Account and mobile come from member and may be null if no details have arrived yet.
        val contactShopDialog = ContactShopDialog(this, member?.wechatAccount, member?.mobile)

        contactShopDialog.show()

        contactShopDialog.setCallBack(object : ContactShopDialog.callBack {

            override fun weixin(wx: String) {


                // For a non-empty account it reports the copy to the view model, puts the text on
                // the clipboard and shows the copy-success dialog; the contact dialog closes
                // either way.
                if (!StringUtils.isEmpty(wx)) {


                    viewModel.wcharCopy(userId)

                    val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 将文本内容放到系统剪贴板里。
                    cm.primaryClip = ClipData.newPlainText(null, wx)

                    // 打开微信
                    goWx(wx)


                }



                contactShopDialog.close()


            }


            override fun phone(phone: String) {


                // An empty phone only shows a toast and returns, leaving the contact dialog open.
                if (StringUtils.isEmpty(phone)) {
                    TToast("商家暂无未设置联系手机")

                    return
                }


                // ACTION_DIAL opens the dialer with the number filled in without placing the call;
                // any failure to start it is caught and the user is told to dial by hand.
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$phone")
                    intent.data = data
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    TToast("请手动拨打电话")
                }

            }
        })


    }


    /**
     * When the copy-success dialog's weixin callback fires, this tries to open the launcher
     * activity of package "com.tencent.mm" in a new task.
     */
    private fun goWx(wx: String) {
        val contactCopySuccessDialog = ContactCopySuccessDialog(this, wx)

        contactCopySuccessDialog.show()

        contactCopySuccessDialog.setCallBack(object : ContactCopySuccessDialog.callBack {
            override fun weixin(s: String) {
                try {
                    val packageManager = mContext.packageManager// 获取packagemanager
                    val launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm")// 获取意图
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // When the package has no launch intent the component is left unset; any
                    // exception from startActivity is caught and only printed.
                    if (launchIntent != null) {
                        intent.component = launchIntent.component
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        // Request code 1 is the one imageSearch uses, so only that request leads to the gallery.
        if (requestCode == 1) {

            var grentFlag = false
            for (result in grantResults) {

                grentFlag = result == PackageManager.PERMISSION_GRANTED

            }
            // The gallery opens only when grentFlag is true after the loop; an empty results array
            // leaves it false.
            if (grentFlag) {

                selectImage()

            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        super.onActivityResult(requestCode, resultCode, data)


        // Cancelled picks, or results without data, are ignored.
        if (resultCode == RESULT_OK && data != null) {


            val selected = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {

                PictureConfig.CHOOSE_REQUEST -> {


                    // Selection mode 1 returns a single item, and its compressed path is used
                    // because compression was turned on in selectImage.
                    imagePath = selected[0].compressPath

                    // The text box is cleared before the image query is posted.
                    findViewById<EditText>(R.id.search_et).setText("")

                    // 以图搜索：把压缩后的图片路径发给商品列表

                    setProductListFragment()
                    eventPost(SearchEvent.SearchImageNotifications(imagePath))


                }

            }
        }


    }


}
