/*
 * Declares the server endpoints as a Retrofit interface whose methods return RxJava 1 Observables.
 * Every method but downloadApp is a POST that sends its request object as the body and yields a
 * SuperResponse, which ApiCallback routes by its code. downloadApp is a streamed GET to a URL
 * given per call and returns a raw ResponseBody, which ApiCallback cannot subscribe to because its
 * type parameter must extend SuperResponse. Paths resolve against the base URL of the Retrofit
 * instance that creates this proxy, except getclickid, whose annotation holds a full URL.
 */
package com.welrolor.lm.http;

import com.welrolor.lm.http.net.AddGoodsRequest;
import com.welrolor.lm.http.net.BaseRequest;
import com.welrolor.lm.http.net.BatchDeleteGoodsRequest;
import com.welrolor.lm.http.net.BatchSetCategoryRequest;
import com.welrolor.lm.http.net.CategorysAddRequest;
import com.welrolor.lm.http.net.CheckVersionDto;
import com.welrolor.lm.http.net.CreateVirtualRequest;
import com.welrolor.lm.http.net.FansListRequest;
import com.welrolor.lm.http.net.FeedbackRequest;
import com.welrolor.lm.http.net.GoodsInfoRequest;
import com.welrolor.lm.http.net.GoodsListRequest;
import com.welrolor.lm.http.net.GoodsReq;
import com.welrolor.lm.http.net.GrabAlbumRequest;
import com.welrolor.lm.http.net.GrabByCategoryRequest;
import com.welrolor.lm.http.net.HotListRequest;
import com.welrolor.lm.http.net.MemberFollowRequest;
import com.welrolor.lm.http.net.MemberListRequest;
import com.welrolor.lm.http.net.NoticeRequest;
import com.welrolor.lm.http.net.PhoneLoginRequest;
import com.welrolor.lm.http.net.RecordsRequest;
import com.welrolor.lm.http.net.RefreshGoodsRequest;
import com.welrolor.lm.http.net.SearchRequest;
import com.welrolor.lm.http.net.ShopListRequest;
import com.welrolor.lm.http.net.SuperResponse;
import com.welrolor.lm.http.net.SupplierRequest;
import com.welrolor.lm.http.net.UpdateAppRequest;
import com.welrolor.lm.http.net.UpdateUserRequest;
import com.welrolor.lm.http.net.UserListRequest;
import com.welrolor.lm.http.vo.Banner;
import com.welrolor.lm.http.vo.CCategory;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Fans;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.HotList;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.http.vo.Notice;
import com.welrolor.lm.http.vo.Shop;
import com.welrolor.lm.http.vo.ThinkUser;
import com.welrolor.lm.http.vo.UpdateApp;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiStores {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant.
     * Retrofit requires a base URL to end with a slash, as this one does. Since this value has no
     * path after the host, a leading-slash path such as /app/shop/delGoods and a relative one such
     * as app/home/goodsInfo both resolve under the host root. If a path segment were ever added
     * here, only the paths without a leading slash would keep it; the slash-prefixed ones would
     * still resolve from the host root.
     */
    String API_URL = "https://api.merchant-app.example/";

    /**
     * getCode, codeVer, login and updatePwd all take PhoneLoginRequest, so the request type does
     * not show which fields each endpoint reads; only login yields a Member, while the other three
     * yield a String-typed SuperResponse.
     */
    @POST("app/login/getCode")
    Observable<SuperResponse<String>> getCode(@Body PhoneLoginRequest reqegisterRequest);

    //注册
    @POST("app/login/codeVer")
    Observable<SuperResponse<String>> codeVer(@Body PhoneLoginRequest reqegisterRequest);

    //登录
    @POST("app/login/account")
    Observable<SuperResponse<Member>> login(@Body PhoneLoginRequest request);

    //修改密码
    @POST("app/login/updatePwd")
    Observable<SuperResponse<String>> updatePwd(@Body PhoneLoginRequest request);

    //删除商品
    @POST("/app/shop/delGoods")
    Observable<SuperResponse<String>> delGoods(@Body GoodsInfoRequest request);

    //商品信息
    @POST("app/home/goodsInfo")
    Observable<SuperResponse<Goods>> goodsInfo(@Body GoodsInfoRequest request);

    //批量设置分类
    @POST("app/shop/batchSetCategory")
    Observable<SuperResponse<String>> batchSetCategory(@Body BatchSetCategoryRequest request);

    //批量进行商品删除
    @POST("app/shop/batchDelete")
    Observable<SuperResponse<String>> batchDeleteGoods(@Body BatchDeleteGoodsRequest request);

    //修改头像
    @POST("app/my/updateHead")
    Observable<SuperResponse<String>> updateHead(@Body UpdateUserRequest request);

    //修改个人信息
    @POST("app/my/updateInfo")
    Observable<SuperResponse<String>> updateInfo(@Body UpdateUserRequest request);

    //意见反馈
    @POST("/app/my/feedback")
    Observable<SuperResponse<String>> feedback(@Body FeedbackRequest request);

    //检测APP新的版本
    @POST("app/home/checkVersion")
    Observable<SuperResponse<UpdateApp>> checkAppUpdate(@Body UpdateAppRequest request);

    //收藏
    @POST("app/my/collection")
    Observable<SuperResponse<Goods>> collection(@Body FansListRequest request);

    //取消收藏
    @POST("app/my/delCollection")
    Observable<SuperResponse<String>> delCollection(@Body GoodsInfoRequest request);

    //粉丝
    @POST("app/my/fansList")
    Observable<SuperResponse<Fans>> fansList(@Body FansListRequest request);

    //关注
    @POST("app/my/followList")
    Observable<SuperResponse<Fans>> followList(@Body FansListRequest request);


    //----------------------------------------------------------------------------------------------
    //设置上架or下架
    @POST("/app/shop/setUp")
    Observable<SuperResponse<String>> setUp(@Body GoodsInfoRequest request);

    //上传一组商品
    @POST("app/shop/addGoodsListForGrab")
    Observable<SuperResponse<String>> addGoodsForGrab(@Body AddGoodsRequest request);

    //保留1个de存储地址
    @POST("app/shop/clearAlbumAddr")
    Observable<SuperResponse<String>> clearAlbumAddr(@Body BaseRequest request);

    //获取一个存储地址
    @POST("app/shop/getAlbumAdd")
    Observable<SuperResponse<String>> getAlbumAdd(@Body GrabAlbumRequest request);

    //采集相册商品
    @POST("app/shop/grabAlbum")
    Observable<SuperResponse<Goods>> grabAlbum(@Body GrabAlbumRequest request);

    //发布商品
    @POST("app/shop/addGoods")
    Observable<SuperResponse<String>> addGoods(@Body GoodsReq request);

    //修改商品
    @POST("app/shop/upateGoods")
    Observable<SuperResponse<String>> upateGoods(@Body GoodsReq request);

    //品牌
    @POST("/app/home/getBanners")
    Observable<SuperResponse<Banner>> banners(@Body MemberListRequest request);

    //商家列表
    @POST("/app/home/memberList")
    Observable<SuperResponse<Member>> memberList(@Body MemberListRequest request);

    //保存云商品数据库详细信息
    @POST("app/shop/memberCategorysAdd")
    Observable<SuperResponse<String>> memberCategorysAdd(@Body CategorysAddRequest request);

    //更新云商品数据库详细信息
    @POST("app/shop/memberCategorysUpdate")
    Observable<SuperResponse<String>> memberCategorysUpdate(@Body CategorysAddRequest request);

    //删除分类
    @POST("app/shop/memberCategorysDelete")
    Observable<SuperResponse<String>> memberCategorysDelete(@Body CategorysAddRequest request);

    //批量上传商品
    @POST("app/shop/grabByCategory")
    Observable<SuperResponse<String>> grabByCategory(@Body GrabByCategoryRequest request);

    //用户栏目
    @POST("app/shop/categorys")
    Observable<SuperResponse<Category>> userCategorys(@Body BaseRequest request);

    //商家商品列表
    @POST("app/shop/goodsList")
    Observable<SuperResponse<Goods>> shopGoodsList(@Body GoodsListRequest request);

    //获取上传token
    @POST("app/home/token")
    Observable<SuperResponse<String>> getUploadToken(@Body BaseRequest request);

    //热门清单
    @POST("app/home/hotList")
    Observable<SuperResponse<HotList>> hotList(@Body HotListRequest request);

    //热门+
    @POST("app/home/addhots")
    Observable<SuperResponse<String>> addhots(@Body BaseRequest request);

    //updateWcharCopy
    @POST("app/home/updateWcharCopy")
    Observable<SuperResponse<String>> updateWcharCopy(@Body BaseRequest request);

    //用户信息
    @POST("app/my/findInfoByUserId")
    Observable<SuperResponse<Member>> memberInfo(@Body BaseRequest request);

    //店铺信息
    @POST("/app/shop/info")
    Observable<SuperResponse<Member>> shopInfo(@Body BaseRequest request);

    //商家列表
    @POST("app/home/searchShop")
    Observable<SuperResponse<Member>> searchShop(@Body SearchRequest request);

    //商家列表
    @POST("app/home/newlySettled")
    Observable<SuperResponse<Member>> newlySettled(@Body BaseRequest request);

    //商家列表
    @POST("app/home/popularityRanking")
    Observable<SuperResponse<Member>> popularityRanking(@Body BaseRequest request);

    //删除账号
    @POST("app/login/delMember")
    Observable<SuperResponse<String>> delMember(@Body BaseRequest request);

    //公告
    @POST("app/home/notices")
    Observable<SuperResponse<Notice>> notices(@Body NoticeRequest request);

    //分类
    @POST("app/home/category")
    Observable<SuperResponse<CCategory>> category(@Body BaseRequest request);

    //商品列表
    @POST("app/home/goods")
    Observable<SuperResponse<Goods>> goods(@Body GoodsListRequest request);

    //商品列表
    @POST("app/home/searchByPicture")
    Observable<SuperResponse<Goods>> searchByPicture(@Body GoodsListRequest request);

    //搜索列表atalog
    @POST("app/home/getCategorys")
    Observable<SuperResponse<Category>> getCategory(@Body BaseRequest request);

    //chech
    @POST("app/shop/checkVersion")
    Observable<SuperResponse<String>> checkVersion(@Body CheckVersionDto request);

    //goodsSearch
    @POST("app/home/search")
    Observable<SuperResponse<Goods>> search(@Body SearchRequest request);

    /**
     * addViews sends only a BaseRequest, the body type shared by many endpoints here, so the
     * server can tell these calls apart only by path; whatever comes back with code 200 is passed
     * unchanged to onSuccess.
     */
    @POST("app/home/addViews")
    Observable<SuperResponse<String>> addViews(@Body BaseRequest request);

    //精选重推荐店铺
    @POST("app/shop/carefullyChosenShop")
    Observable<SuperResponse<Shop>> shop(@Body ShopListRequest request);

    /**
     * markets posts to the districts path with a MemberListRequest, while marketList further down
     * returns the same Market type from a different path and takes a BaseRequest, so the two
     * cannot be swapped for each other.
     */
    @POST("app/shop/districts")
    Observable<SuperResponse<Market>> markets(@Body MemberListRequest request);

    //添加分享记录
    @POST("app/home/browse/records/addSahreRecord")
    Observable<SuperResponse<String>> addSahreRecord(@Body GoodsInfoRequest request);

    //创建客服账号
    @POST("/web/user/think-user/createVirtual")
    Observable<SuperResponse<String>> createVirtual(@Body CreateVirtualRequest request);

    //下载新版应用
    @Streaming
    @GET
    Observable<ResponseBody> downloadApp(@Url String url);

    /**
     * Because this annotation holds an absolute URL, Retrofit sends the request to that host and
     * ignores the base URL entirely. The same HTTP client still carries the call, so whatever
     * interceptors and timeouts it has apply here too. A failure reaches ApiCallback.onError
     * through the same mapping as every other endpoint, and a response whose code is not 200 goes
     * to onFailure.
     */
    @POST("https://clicks.tracker.example/getclickid.php")
    Observable<SuperResponse<String>> getclickid(@Body BaseRequest request);


    //市场列表
    @POST("/app/home/marketList")
    Observable<SuperResponse<Market>> marketList(@Body BaseRequest request);


    //删除浏览记录
    @POST("app/home/browse/records/deleteBrowseRecord")
    Observable<SuperResponse<String>> deleteBrowseRecord(@Body GoodsInfoRequest request);

    //删除分享记录
    @POST("app/home/browse/records/deleteSahreRecord")
    Observable<SuperResponse<String>> deleteSahreRecord(@Body GoodsInfoRequest request);


    //刷新商品接口
    @POST("app/shop/refreshGoods")
    Observable<SuperResponse<String>> refreshGoods(@Body RefreshGoodsRequest request);

    //供应商
    @POST("/app/home/supplier")
    Observable<SuperResponse<Follows>> supplier(@Body SupplierRequest request);

    //热好源
    @POST("/web/user/think-user/list")
    Observable<SuperResponse<ThinkUser>> syhy(@Body UserListRequest request);

    //开通好源
    @POST("/web/user/think-user/openedMerchants")
    Observable<SuperResponse<ThinkUser>> kthy(@Body UserListRequest request);


    //浏览记录
    @POST("app/home/browse/records")
    Observable<SuperResponse<Goods>> records(@Body RecordsRequest request);

    //关注
    @POST("/app/shop/followMember")
    Observable<SuperResponse<Follows>> followMember(@Body MemberFollowRequest request);

    //关注
    @POST("/app/shop/followGoods")
    Observable<SuperResponse<String>> followGoods(@Body GoodsInfoRequest request);

    //用户的虚拟账号
    @POST("/web/user/think-user/virtualList")
    Observable<SuperResponse<ThinkUser>> xnhy(@Body UserListRequest request);
}
