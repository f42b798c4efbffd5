/*
 * Builds paged goods requests on a background coroutine, passes them to a repository, and reports
 * results only as events, never as return values. The list, text-search and image-search calls all
 * fill the same fixed page size of 10 and post through EventBus, while the token and upload calls
 * post QiNiuEvent values through eventPost. uploadImage needs a token string, which getQiNiuToken
 * delivers as QiNiuEvent.Success, so the token fetch has to run first. Each ResultBuilder here
 * sets only onSuccess and onDataEmpty.
 */
package com.welrolor.lm.kt.module.productDetails.vm

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.http.net.GoodsListRequest
import com.welrolor.lm.http.net.SearchRequest
import com.welrolor.lm.http.vo.Goods
import com.welrolor.lm.kt.base.BaseViewModel
import com.welrolor.lm.kt.module.myAlbum.repository.ReleaseProductRepository
import com.welrolor.lm.kt.module.productDetails.enums.ECommodityFragmentTag
import com.welrolor.lm.kt.module.productDetails.event.QiNiuEvent
import com.welrolor.lm.kt.module.productDetails.event.ShangXinNoDataEvent
import com.welrolor.lm.kt.module.productDetails.event.ShangXinSuccessEvent
import com.welrolor.lm.kt.module.productDetails.event.ShopGoodsListNoDataEvent
import com.welrolor.lm.kt.module.productDetails.event.ShopGoodsListSuccessEvent
import com.welrolor.lm.kt.module.productDetails.repository.ProductListRepository
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.utils.MessageDigestUtil
import com.welrolor.lm.kt.utils.fileUpload.UploadFactory
import com.welrolor.lm.kt.utils.fileUpload.UploadFactoryTool
import com.welrolor.lm.utils.MemberUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProductListViewModel : BaseViewModel() {

    /**
     * Both repositories are built lazily on first use, and each view model gets its own instances.
     */
    private val repository: ProductListRepository by lazy { ProductListRepository() }
    private val releaseProductRepository: ReleaseProductRepository by lazy { ReleaseProductRepository() }

    /**
     * The tag decides which event pair is posted; for tags other than SHANG_XIN and GOODS the
     * request is still sent, but neither callback posts anything.
     */
    fun shopGoodsList(tag: ECommodityFragmentTag, userId: Int, typeId: Int = 0, pageNo: Int = 1) {
        launchIO {
            val request = GoodsListRequest().apply {
                this.userId = userId
                this.typeId = typeId
                this.pageNo = pageNo
                pageSize = 10
                // 如果是商新
                if (tag == ECommodityFragmentTag.SHANG_XIN) {
                    // The window runs from the start of today to the moment of the call, in the
                    // device's default locale.
                    startTime = SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(Date())
                    // Only the day is taken from the clock for startTime, since its pattern fixes
                    // the time at zeros; a call at 14:30:05 asks for that day's 00:00:00 to
                    // 14:30:05.
                    endTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                }
            }

            // A non-empty list goes to onSuccess and an empty result to onDataEmpty, and each maps
            // to the success or no-data event matching the tag.
            repository.shopGoodsList(request, ResultBuilder<List<Goods>>().apply {
                onSuccess = {
                    when (tag) {
                        ECommodityFragmentTag.SHANG_XIN -> EventBus.getDefault().post(ShangXinSuccessEvent(it))
                        ECommodityFragmentTag.GOODS -> EventBus.getDefault().post(ShopGoodsListSuccessEvent(it))
                        else -> {}
                    }
                }

                onDataEmpty = {
                    when (tag) {
                        ECommodityFragmentTag.SHANG_XIN -> EventBus.getDefault().post(ShangXinNoDataEvent())
                        ECommodityFragmentTag.GOODS -> EventBus.getDefault().post(ShopGoodsListNoDataEvent())
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * pathOrTxt becomes the search key, userId the storeId and typeId the categoryId. Results
     * reuse the GOODS tab's events, so subscribers cannot tell a text search from a plain shop
     * listing.
     */
    fun textSearchGoodsList(userId: Int, typeId: Int = 0, pathOrTxt: String, pageNo: Int = 1) {
        launchIO {
            val request = SearchRequest().apply {
                this.pageNo = pageNo
                pageSize = 10

                key = pathOrTxt
                storeId = userId
                categoryId = typeId
            }

            repository.textSearchGoodsList(request, ResultBuilder<List<Goods>>().apply {
                onSuccess = {
                    EventBus.getDefault().post(ShopGoodsListSuccessEvent(it))
                }

                onDataEmpty = {
                    EventBus.getDefault().post(ShopGoodsListNoDataEvent())
                }
            })
        }
    }

    /**
     * Here pathOrTxt is sent as imgUrl, normally the address posted by QiNiuEvent.ImageSuccess
     * after uploadImage. The results arrive as the same ShopGoodsList events.
     */
    fun imageSearchGoodsList(userId: Int, typeId: Int = 0, pathOrTxt: String, pageNo: Int = 1) {
        launchIO {
            val request = SearchRequest().apply {
                this.pageNo = pageNo
                pageSize = 10

                imgUrl = pathOrTxt
                storeId = userId
            }

            repository.imageSearchGoodsList(request, ResultBuilder<List<Goods>>().apply {
                onSuccess = {
                    EventBus.getDefault().post(ShopGoodsListSuccessEvent(it))
                }

                onDataEmpty = {
                    EventBus.getDefault().post(ShopGoodsListNoDataEvent())
                }
            })
        }
    }

    /**
     * The user id comes from MemberUtils, not from a parameter.
     */
    fun getQiNiuToken() {
        launchIO {
            val request = BaseRequest().apply {
                userId = MemberUtils.getUid()
            }

            releaseProductRepository.getQiNiuToken(request, ResultBuilder<String>().apply {
                onSuccess = {
                    eventPost(QiNiuEvent.Success(it))
                }

                onDataEmpty = {
                    eventPost(QiNiuEvent.NoData())
                }
            })
        }
    }

    fun uploadImage(token: String, path: String) {
        launchIO {
            val file = File(path)
            // Object key: content hash of the file plus its original extension
            val key = "search/image/${MessageDigestUtil.md5(file, true)}.${file.extension}"

            // The callback receives a single Boolean. On success the public address is formed from
            // the same key, and on failure ImageFail is posted.
            UploadFactoryTool.upload(UploadFactory.QI_NIU, token, key, file) {
                if (it) {
                    eventPost(QiNiuEvent.ImageSuccess("http://app-img.example/$key"))
                } else {
                    eventPost(QiNiuEvent.ImageFail())
                }
            }
        }
    }
}
