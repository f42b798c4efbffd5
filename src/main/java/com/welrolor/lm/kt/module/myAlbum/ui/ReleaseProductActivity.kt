/*
 * Lets a user pick up to nine images or videos, write a description and price, choose a category
 * and publish them as one goods item. A boolean extra fixes the mode, so only the image grid or
 * only the video grid is used. Sending removes the grid placeholder and asks the view model for an
 * upload token. The files are then uploaded under hash-based keys, and the shown list is
 * overwritten with the matching remote URLs, which become the item's media once the upload
 * succeeds. View-model results arrive as EventBus events on the main thread, so each step starts
 * from the handler of the one before.
 */
package com.welrolor.lm.kt.module.myAlbum.ui

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.hw.videoprocessor.VideoProcessor
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.welrolor.lm.R
import com.welrolor.lm.app.WelroLor
import com.welrolor.lm.http.net.GoodsReq
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.kt.base.MySuperActivity
import com.welrolor.lm.kt.module.myAlbum.event.ClassificationEvent
import com.welrolor.lm.kt.module.myAlbum.event.CreateGoodsEvent
import com.welrolor.lm.kt.module.myAlbum.event.QINiuTokenEvent
import com.welrolor.lm.kt.module.myAlbum.event.UploadEvent
import com.welrolor.lm.kt.module.myAlbum.vm.ReleaseProductViewModel
import com.welrolor.lm.kt.module.myAlbum.widget.PictureRV
import com.welrolor.lm.kt.module.myAlbum.widget.VideoRV
import com.welrolor.lm.kt.utils.FilePathUtil
import com.welrolor.lm.kt.utils.GsonUtils
import com.welrolor.lm.kt.utils.LogUtils
import com.welrolor.lm.kt.utils.MessageDigestUtil
import com.welrolor.lm.utils.MemberUtils
import com.welrolor.lm.weigit.dialog.CategoryDialog
import java.io.File
import kotlinx.android.synthetic.main.activity_release_product.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReleaseProductActivity : MySuperActivity(R.layout.activity_release_product) {

    companion object {
        /**
         * Request codes that onActivityResult uses to tell an image pick from a video pick; they
         * only need to differ.
         */
        private const val IMAGE_RESULT = 0x2710
        private const val VIDEO_RESULT = 0x2711
    }

    private var categoryDialog: CategoryDialog? = null
    /**
     * Stays 0 until a category is chosen, which is also the id of the first dialog entry, so
     * sending without choosing sends 0.
     */
    private var classificationId: Int = 0
    internal val viewModel by lazy { ReleaseProductViewModel() }
    /**
     * Picked image entries, passed back to the picker as the preselection and used to rebuild the
     * shown list after a failed upload.
     */
    private val imageArray: MutableList<LocalMedia> by lazy { mutableListOf<LocalMedia>() }
    /**
     * Strings the image grid shows: compressed local paths plus a trailing "add" placeholder while
     * fewer than nine are picked; during an upload the paths are replaced by remote URLs.
     */
    private val imageUIArray: MutableList<String> by lazy { mutableListOf("add") }
    private val videoArray: MutableList<LocalMedia> by lazy { mutableListOf<LocalMedia>() }
    /**
     * Video counterpart of imageUIArray, holding original file paths rather than compressed ones.
     */
    internal val videoUIArray: MutableList<String> by lazy { mutableListOf("add") }
    /**
     * True for image mode; it decides which grid is visible, which list is uploaded and which list
     * becomes the item's media.
     */
    private var uploadImage: Boolean = true

    override fun initUI() {
        // Adjust-pan shifts the window to keep the focused text field visible instead of resizing
        // the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initToolbar()
        rp_gv_img.initGrid(4)
        rp_gv_video.initGrid(4)
        rp_gv_img.addItemSpan()
        rp_gv_video.addItemSpan()

        rp_gv_img.isNestedScrollingEnabled = false
        rp_gv_video.isNestedScrollingEnabled = false

        rp_gv_img.setClearOrAddAll(imageUIArray)
        rp_gv_video.setClearOrAddAll(videoUIArray)

        // 传递参数来判断是上传什么资源
        uploadImage = intent.getBooleanExtra("0", true)
        if (uploadImage) {
            rp_gv_img.visibility = View.VISIBLE
            rp_gv_video.visibility = View.GONE
        } else {
            rp_gv_img.visibility = View.GONE
            rp_gv_video.visibility = View.VISIBLE
        }

        initData()
    }

    private fun initData() {
        viewModel.classification()
    }

    override fun initListener() {
        // Because imageArray is passed as the preselection, the picker returns the whole new
        // selection, and onActivityResult replaces both lists with it.
        rp_gv_img.setCreateImgCallback(fun () {
            if (imageUIArray.size > 9) return
            PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .compress(true)
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .selectionMedia(imageArray)
                    .previewEggs(true)
                    .forResult(IMAGE_RESULT)
        })
        rp_gv_video.setCreateVideoCallback(fun () {
            if (videoUIArray.size > 9) return
            PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewVideo(true)
                    .compress(true)
                    .selectionMedia(videoArray)
                    .previewEggs(true)
                    .videoSecond(60)
                    .recordVideoSecond(60)
                    .forResult(VIDEO_RESULT)
        })

        rp_gv_img.setDeleteImgCallback(fun (path: String) {
            imageUIArray.remove(path)
            // Deletion matches on the same field each grid shows, compressPath here and path for
            // videos below, so the display list and the picked list stay in step.
            imageArray.removeAll { it.compressPath == path }
            rp_gv_img.setClearOrAddAll(imageUIArray)
        })
        rp_gv_video.setDeleteImgCallback(fun (path: String) {
            videoUIArray.remove(path)
            videoArray.removeAll { it.path == path }
            rp_gv_video.setClearOrAddAll(videoUIArray)
        })

        // The dialog exists only after a category event has arrived, so a tap before then does
        // nothing.
        rp_ll_classification.setOnClickListener {
            categoryDialog?.show()
        }

        rp_tv_btn_send.setOnClickListener {
            // 发布商品
            releaseProduct()
        }
    }

    private fun releaseProduct() {
        // Only an empty description blocks sending; an empty price is written back into the field
        // as "0.00", which onUploadEvent later reads.
        if ("" == rp_et_context.text.toString()) {
            TToast("请输入商品介绍")
            return
        }
        if ("" == rp_et_price.text.toString()) {
            rp_et_price.setText("0.00")
        }
        // The placeholder must go first, because the upload methods turn every remaining entry
        // into a File.
        imageUIArray.remove("add")
        videoUIArray.remove("add")
        // The progress dialog stays up until a success, failure or no-token handler calls
        // dismissLoad.
        MProgressDialog.showProgress(this, "努力上传中...")
        viewModel.getQiNiuToken()
    }

    private fun initToolbar() {
        include_top_bar.findViewById<TextView>(R.id.toolbar_tv_title).text = getString(R.string.txt_release_product)
        include_top_bar.findViewById<AppCompatImageView>(R.id.toolbar_iv_back).setOnClickListener { finish() }
        include_top_bar.findViewById<TextView>(R.id.toolbar_tv_right).text = "发布"
        // The toolbar action and the bottom button both start the same send flow.
        include_top_bar.findViewById<TextView>(R.id.toolbar_tv_right).setOnClickListener {
            // 发布商品
            releaseProduct()
        }
    }

    /**
     * Both category events rebuild the dialog; with no data it holds only the id 0 entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassificationSuccessEvent(data: ClassificationEvent.Success) {
        setClassificationDialog(data.body)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassificationNoDataEvent(data: ClassificationEvent.NoData) {
        setClassificationDialog(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadEvent(data: UploadEvent.Success) {
        val req = GoodsReq()
        req.desc = rp_et_context.text.toString()
        req.categoryId = classificationId
        req.price = rp_et_price.text.toString()
        req.userId = MemberUtils.getUid()
        // By now the shown array holds the remote URLs written by multiImageUpload or multiVideoUpload.
        req.goodsImgs = if (uploadImage) imageUIArray else videoUIArray
        // The progress dialog is dismissed from the callback given to createGoods; closing the
        // screen waits for CreateGoodsEvent.Success.
        viewModel.createGoods(req) {
            dismissLoad()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadFailedEvent(data: UploadEvent.Failed) {
        TToast("图片/视频上传失败请稍后再试")
        // The grids still show the picked files; the lists take them back, so a new send uploads
        // them again.
        imageUIArray.clear()
        // Uses the same rule as onActivityResult: a placeholder is added only when fewer than nine
        // items remain.
        imageUIArray.addAll(imageArray.map { it.compressPath }.toMutableList().apply { if (this.size < 9) this.add("add") })
        videoUIArray.clear()
        videoUIArray.addAll(videoArray.map { it.path }.toMutableList().apply { if (this.size < 9) this.add("add") })
        dismissLoad()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQiNiuTokenSuccessEvent(data: QINiuTokenEvent.Success) {
        val token = data.body
        if (uploadImage) {
            // Image keys get the "test/" prefix; video keys keep the default empty prefix.
            multiImageUpload(token, testPath = "test/")
        } else {
            multiVideoUpload(token)
        }
    }

    private fun multiImageUpload(token: String, baseUrl: String = "http://app-img.example", testPath: String = "") {
        // The files are taken before the list is cleared, because the same list is then refilled
        // with URLs.
        val files = imageUIArray.map { File(it) }
        val keys = mutableListOf<String>()
        imageUIArray.clear()
        // Each key is the prefix, the file's hash and its extension, so a.jpg gives
        // "test/<hash>.jpg" and its shown entry becomes baseUrl + "/test/<hash>.jpg".
        keys.addAll(files.map { testPath + MessageDigestUtil.md5(it, true) + "." + it.extension })
        imageUIArray.addAll(keys.map { "$baseUrl/$it" })
        // files and keys are index-aligned, so the nth file is stored under the nth key.
        viewModel.uploadFile(token, files, keys)
    }

    private fun multiVideoUpload(token: String, baseUrl: String = "http://app-img.example", testPath: String = "") {
        // Compressed copies go to a cache subfolder and keep their source file names.
        val compressPath = File(WelroLor.application.externalCacheDir, "/compress/video/").path
        FilePathUtil.createDir(compressPath)
        // Runs on the main thread and switches to IO for each clip; each withContext is awaited,
        // so clips are compressed one after another and videoUIArray is touched only on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            val keys = mutableListOf<String>()
            var key: String = ""
            val size = videoUIArray.size
            for (i in 0 until size) {
                val path = videoUIArray.get(i)
                val file = File(path)
                key = compressPath + "/" + file.name
                FilePathUtil.createFile(key)
                LogUtils.e(">>>>>>>> key = $key, size = ${videoUIArray.size}")
                withContext(Dispatchers.IO) {
                    val mmr = MediaMetadataRetriever()
                    mmr.setDataSource(path)
                    // A clip that reports no bitrate counts as 0 and keeps its own rate.
                    val originalRate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt() ?: 0

                    val processor = VideoProcessor.processor(this@ReleaseProductActivity.context).input(path).output(key)
                    val O_bitrate = 3000000
                    val U_bitrate = 8000000
                    // The negated test means originalRate >= 3000000 and < 8000000. For example,
                    // 4000000 becomes 2000000 and 10000000 becomes 1250000, while 2000000 and
                    // exactly 8000000 stay unchanged.
                    if (!(O_bitrate > originalRate || U_bitrate <= originalRate)) {
                        // 码率大于等于O小于U，降低码率到原来的一半
                        processor.bitrate(originalRate / 2)
                    } else if (originalRate > U_bitrate) {
                        // 码率大于U，降低码率到原来的1/8
                        processor.bitrate(originalRate / 8)
                    }
                    // 其余码率（小于O或等于U）不变
                    processor.process()
                }

                keys.add(key)
            }
            // The compressed outputs are what get uploaded, so hashes and extensions come from
            // those files and not from the picked originals.
            val files = keys.map { File(it) }
            videoUIArray.clear()
            keys.clear()
            keys.addAll(files.map { testPath + MessageDigestUtil.md5(it, true) + "." + it.extension })
            videoUIArray.addAll(keys.map { "$baseUrl/$it" })
            LogUtils.e(GsonUtils.toJson(videoUIArray))
            // The shown list already holds the final URLs, so the later success event can send it
            // as the goods media.
            viewModel.uploadFile(token, files, keys)
        }
    }

    /**
     * Without a token no upload starts; the toast and the dismissed dialog end the attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQiNiuTokenNoDataEvent(data: QINiuTokenEvent.NoData) {
        TToast("未获取到正确token无法开始图片/视频上传任务")
        dismissLoad()
    }

    /**
     * Finishing ends the flow, and onDestroy then clears the picker's cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateGoodSuccess(data: CreateGoodsEvent.Success) {
        TToast("发布成功")
        dismissLoad()
        finish()
    }

    /**
     * A fresh dialog replaces any earlier one; its callback records the chosen id and shows the
     * chosen name.
     */
    private fun setClassificationDialog(body: List<Category>?) {
        val temp = Category()
        temp.id = 0
        temp.name = "全部"
        // The id 0 entry always comes first, followed by the server categories in their given
        // order.
        val list = mutableListOf(temp)
        body?.let {
            list.addAll(it)
        }
        categoryDialog = CategoryDialog(mContext, list)
        categoryDialog!!.init()
        categoryDialog!!.setCallBack(object : CategoryDialog.callBack {
            override fun jump(category: Category) {
                classificationId = category.id
                rp_tv_classification_name.text = category.name
            }
        })
    }

    /**
     * Only an OK result that carries data is handled, so a cancelled pick leaves the previous
     * lists unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                val selector = PictureSelector.obtainMultipleResult(data)
                when (requestCode) {
                    IMAGE_RESULT -> {
                        imageArray.clear()
                        imageArray.addAll(selector)
                        imageUIArray.clear()
                        // Nine picks give nine entries and no placeholder; three picks give three
                        // entries plus "add".
                        imageUIArray.addAll(selector.map { it.compressPath }.toMutableList().apply {
                            if (this.size < 9) this.add("add")
                        })
                        rp_gv_img.setClearOrAddAll(imageUIArray)
                    }
                    VIDEO_RESULT -> {
                        videoArray.clear()
                        videoArray.addAll(selector)
                        videoUIArray.clear()
                        // Videos are shown by their original path, which matches the delete
                        // callback and the failure rebuild.
                        videoUIArray.addAll(selector.map { it.path }.toMutableList().apply {
                            if (this.size < 9) this.add("add")
                        })
                        rp_gv_video.setClearOrAddAll(videoUIArray)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the picker's cache files once the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this)
    }
}
