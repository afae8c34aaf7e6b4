/*
 * Wraps each call to the marketplace HTTP API in one static method that builds the request fields
 * and hands them to the shared GeekHttp client. None of these methods returns a value, so every
 * result reaches the caller only through the OnResponseListener it passes in. Each method creates
 * its own HttpParams, fills it from its arguments under the field names the server uses, and calls
 * post or get on GeekHttp.getHttp() with a fixed URL. The class has no fields, so calls share no
 * state here and can run in any order. Any sequence the screens rely on, such as checking an order
 * before creating and paying it, is kept by the callers.
 */
package com.taldelix.yangrenmatou.bo;

import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;

import java.math.BigDecimal;

/**
 * Holds only public static void request builders. Each one writes its URL as its own string
 * literal, so changing a path in one method leaves every other method that uses the same path
 * unchanged.
 */
public class MarketBo {


    /**
     * 热门搜索
     */
    public static void hotSearch(OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // The params object stays empty, so the request carries no fields. The leading 0 is the
        // value every method in this class passes, except start_page (11) and startPageByGet
        // (100).
        GeekHttp.getHttp().post(0, "https://api.market.example/hot_search/list.htm", httpParams, onResponseListener);
    }


    /**
     * 获取导航
     *
     * @param cid                parentId
     * @param onResponseListener 对象
     */
    public static void categoryNavigation(int cid, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // The cid argument goes out under the key parentId, the same key secondCategoryList uses,
        // but this call posts to category/list.htm.
        params.put("parentId", cid);
        GeekHttp.getHttp().post(0, "https://api.market.example/category/list.htm", params, onResponseListener);
    }


    /**
     * 获取当前分类下的商品列表数据
     *
     * @param categoryId         分类ID
     * @param onResponseListener 回调接口
     */
    public static void categoryGoodsList(int categoryId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("firstCategoryId", categoryId);
        // goods/search_list.htm is shared by categoryGoodsList, thirdCategoryList,
        // categoryGoodsListAll and searchGoods, which differ only in their fields: firstCategoryId
        // here; secondCategoryId plus pageNum; firstCategoryId plus isAll; or goodsName plus
        // pageNum.
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/search_list.htm", params, onResponseListener);
    }

    /**
     * 获取二级分类列表
     *
     * @param parentId 父分类ID
     */
    public static void secondCategoryList(int parentId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("parentId", parentId);
        // pageNum is fixed at 0 and the method takes no page argument, so every call asks for the
        // same page.
        params.put("pageNum", 0);
        GeekHttp.getHttp().post(0, "https://api.market.example/category/secondCategoryList.htm", params, onResponseListener);
    }

    /**
     * 获取三级分类商品列表
     *
     * @param categoryId         二级分类id
     * @param page               页数
     * @param onResponseListener
     */
    public static void thirdCategoryList(int categoryId, int page, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // The id goes out as secondCategoryId, whatever the method name says. page is sent
        // unchanged, so the server sees the caller's own numbering.
        params.put("secondCategoryId", categoryId);
        params.put("pageNum", page);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/search_list.htm", params, onResponseListener);
    }

    /**
     * 搜索
     */
    public static void searchAllList(
            int parentId,
            String sort,
            String price,
            String createTime,
            int pageNum,
            OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // parentId goes out as firstCategoryId. sort, price and createTime are passed through as
        // given, with no format imposed here. The path is goods/search.htm, not the
        // search_list.htm used by the category lists.
        params.put("firstCategoryId", parentId);
        params.put("sort", sort);
        params.put("price", price);
        params.put("createTime", createTime);
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/search.htm", params, onResponseListener);
    }

    /**
     * 获取当前分类下的商品列表数据请求全部数据
     *
     * @param categoryId         分类ID
     * @param onResponseListener 回调接口
     */
    public static void categoryGoodsListAll(int categoryId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("firstCategoryId", categoryId);
        // The literal "y" for isAll is the only difference from categoryGoodsList, which posts the
        // same firstCategoryId to the same URL.
        params.put("isAll", "y");
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/search_list.htm", params, onResponseListener);
    }

    /**
     * 商品列表
     *
     * @param pagenum            页面数
     * @param beginPrice         开始价格
     * @param endPrice           结束价格
     * @param isPoint            批发
     * @param sort               排序
     * @param firstCategoryId    一级分类Id，-1 时不传
     * @param onResponseListener
     */
    public static void categoryAllGoodsList(int pagenum, String beginPrice, String endPrice, String isPoint, String sort, int firstCategoryId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("pageNum", pagenum);
        // beginPrice and endPrice are sent as the strings given. Nothing here parses them or
        // checks that the start is below the end.
        params.put("beginPrice", beginPrice);
        params.put("endPrice", endPrice);
        params.put("isPoint", isPoint);
        params.put("sort", sort);
        // -1 means no category, and the field is then left out entirely. Any other value,
        // including 0, is sent. Example: with -1 the request carries five fields (pageNum,
        // beginPrice, endPrice, isPoint, sort); with 3 it carries a sixth, firstCategoryId=3.
        if (firstCategoryId != -1) {
            params.put("firstCategoryId", firstCategoryId);
        }
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/all_list.htm", params, onResponseListener);
    }

    /**
     * 首页bangner
     *
     * @param type               类型
     * @param onResponseListener 回调接口
     */
    public static void bannerList(String type, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // type is passed through as a String to banner/list.htm. The start-page calls use a
        // different path under banner/.
        params.put("type", type);
        GeekHttp.getHttp().post(0, "https://api.market.example/banner/list.htm", params, onResponseListener);
    }

    /**
     * 首页 获取bangner列表
     *
     * @param categoryId         首页分类图标id
     * @param onResponseListener 回调接口
     */
    public static void bannerHomeList(int categoryId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // Of the home_logo paths, top_pic (here), middle_pic (homeMid), bottom_pic (homeBottom),
        // brand (homeBrand) and detail (marketNavigation), only this one sends a field:
        // categoryId.
        params.put("categoryId", categoryId);
        GeekHttp.getHttp().post(0, "https://api.market.example/home_logo/top_pic.htm", params, onResponseListener);
    }

    /**
     * 获取抢购页顶部图片
     */
    public static void getRushBuyBanner(OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // Posts no fields. The top_banner paths are reached here (limitTime_pic) and by
        // belowBanner (list), and neither sends any data.
        GeekHttp.getHttp().post(0, "https://api.market.example/top_banner/limitTime_pic.htm", httpParams, onResponseListener);

    }

    /**
     * 获取大头图各时间数据
     */
    public static void getRushBuyHeadList(OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // The time list takes no fields. getRushBuyList is the call that takes a beginTime
        // together with a rush-buy state.
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/rushBuyGoods_timeList.htm", httpParams, onResponseListener);

    }


    /**
     * 获取下列的列表
     */
    public static void getRushBuyList(String beginTime, int rushBuyState, int pageNum, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // beginTime goes out as the caller's string unchanged, while rushBuyState and pageNum are
        // ints. No time format is checked or converted here.
        httpParams.put("beginTime", beginTime);
        httpParams.put("pageNum", pageNum);
        httpParams.put("rushBuyState", rushBuyState);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/rushBuy_goodsList.htm", httpParams, onResponseListener);

    }

    /**
     * 首页中间栏目
     */
    public static void homeMid(OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        GeekHttp.getHttp().post(0, "https://api.market.example/home_logo/middle_pic.htm", httpParams, onResponseListener);
    }


    /**
     * 首页最底
     *
     * @param onResponseListener
     */
    public static void homeBottom(OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        GeekHttp.getHttp().post(0, "https://api.market.example/home_logo/bottom_pic.htm", httpParams, onResponseListener);

    }

    /**
     * 品牌Top
     *
     * @param onResponseListener
     */
    public static void homeBrand(OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        GeekHttp.getHttp().post(0, "https://api.market.example/home_logo/brand.htm", httpParams, onResponseListener);
    }

    /**
     * 品牌界面底部列表
     *
     * @param brandId
     * @param pageNum
     * @param onResponseListener
     */
    public static void brandFactory(int brandId, int pageNum, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // brandId is sent under the generic key id, so the server field name differs from the
        // parameter name.
        httpParams.put("id", brandId);
        httpParams.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.market.example/brand/list.htm", httpParams, onResponseListener);
    }

    /**
     * 品牌获取bottom数据
     *
     * @param onResponseListener
     */
    public static void belowBanner(OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        GeekHttp.getHttp().post(0, "https://api.market.example/top_banner/list.htm", httpParams, onResponseListener);

    }


    /**
     * 获取默认搜索
     *
     * @param token
     */
    public static void defaultSearch(String token, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // Only the token is sent to data_dict/detail.htm, so this lookup takes no key for which
        // entry to read.
        httpParams.put("accessToken", token);
        GeekHttp.getHttp().post(0, "https://api.market.example/data_dict/detail.htm", httpParams, onResponseListener);

    }


    /**
     * 获取为你推荐的页面
     *
     * @param pageNum
     * @param onResponseListener
     */
    public static void goodsRecommend(int pageNum, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageNum", pageNum);
        // goodsRecommend and recommend_cart build the same single pageNum field and differ only in
        // URL (recommend_list vs cartrecommend_list).
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/recommend_list.htm", httpParams, onResponseListener);

    }

    /**
     * 购物车为你推荐的页面
     *
     * @param pageNum
     * @param onResponseListener
     */
    public static void recommend_cart(int pageNum, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/cartrecommend_list.htm", httpParams, onResponseListener);
    }

    /**
     * 获取商品详情
     *
     * @param accessToken
     * @param goodsId
     * @param onResponseListener
     */
    public static void goodsDetail(String accessToken, int goodsId, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // goodsDetail and goodsCollection send the identical pair accessToken and goodsId, and
        // only the URL differs (goods/detail vs favourite/save). Swapping the URLs would not
        // change the fields the server receives.
        httpParams.put("accessToken", accessToken);
        httpParams.put("goodsId", goodsId);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/detail.htm", httpParams, onResponseListener);
    }

    /**
     * 商品收藏
     *
     * @param accessToken
     * @param goodsId
     * @param onResponseListener
     */
    public static void goodsCollection(String accessToken, int goodsId, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("accessToken", accessToken);
        httpParams.put("goodsId", goodsId);
        GeekHttp.getHttp().post(0, "https://api.market.example/favourite/save.htm", httpParams, onResponseListener);
    }

    /**
     * 获取商品规格库存列表
     *
     * @param goodsId
     * @param onResponseListener
     */
    public static void goodsFormat(int goodsId, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // Only goodsId is sent, so the whole sku stock list for the product comes back. goodsStock
        // narrows the query to one chosen spec.
        httpParams.put("goodsId", goodsId);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods_sku_stock/list.htm", httpParams, onResponseListener);
    }

    /**
     * 获取所选规格的商品库存
     *
     * @param goodsId
     * @param formatName  规格名
     * @param formatValue 颜色
     */
    public static void goodsStock(int goodsId, String formatName, String formatValue, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("goodsId", goodsId);
        // The keys differ from the parameter names: formatName goes out as name and formatValue as
        // colour.
        httpParams.put("name", formatName);
        httpParams.put("colour", formatValue);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods_sku_stock/goodsStock.htm", httpParams, onResponseListener);
    }

    /**
     * 获取商品评论
     *
     * @param goodsId
     * @param pagenum
     * @param onResponseListener
     */
    public static void goodsComments(int goodsId, int pagenum, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("goodsId", goodsId);
        httpParams.put("pageNum", pagenum);
        GeekHttp.getHttp().post(0, "https://api.market.example/comment/list.htm", httpParams, onResponseListener);
    }


    /**
     * 获取用户租赁期限
     *
     * @param token
     * @param goodsSkuId         商品配置Id
     * @param goodsId
     * @param onResponseListener
     */
    public static void freeProject(String token, int goodsSkuId, int goodsId, OnResponseListener onResponseListener) {
        HttpParams httpParams = new HttpParams();
        // Posts the token, the sku id and the goods id to freeMultiple/list.htm. The ints are sent
        // as given, with no check for zero or negative ids.
        httpParams.put("accessToken", token);
        httpParams.put("goodsSkuId", goodsSkuId);
        httpParams.put("goodsId", goodsId);
        GeekHttp.getHttp().post(0, "https://api.market.example/freeMultiple/list.htm", httpParams, onResponseListener);
    }


    /**
     * 立即购买
     *
     * @param accessToken        凭证
     * @param goodsId            商品Id
     * @param skuId              配置Id
     * @param num                数量
     * @param rentalTimeId       未发送
     * @param isRushBuyOrder     抢购状态
     * @param onResponseListener
     */
    public static void buyNow(String accessToken, int goodsId, int skuId, int num, int rentalTimeId, String isRushBuyOrder, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // The sku goes out here as skuId, while directCreateOrder sends it as goodsSkuId and
        // addShopCart as goodsSkuValueId. Each endpoint needs its own field name, so the names are
        // not interchangeable.
        params.put("accessToken", accessToken);
        params.put("goodsId", goodsId);
        params.put("skuId", skuId);
        params.put("num", num);
        params.put("isRushBuyOrder", isRushBuyOrder);
        GeekHttp.getHttp().post(0, "https://api.market.example/order/check_order_by_goods.htm", params, onResponseListener);
    }

    /**
     * 购物车
     *
     * @param accessToken
     * @param cartIds            购物车ID集合
     * @param onResponseListener
     */
    public static void buyFromCart(String accessToken, String cartIds, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // cartIds travels as one string field. Any joining of several cart ids into it must
        // already be done by the caller.
        params.put("cartIds", cartIds);
        GeekHttp.getHttp().post(0, "https://api.market.example/order/check_order_by_cart.htm", params, onResponseListener);
    }

    /**
     * 验证支付密码
     *
     * @param accessToken
     * @param password
     * @param onResponseListener
     */
    public static void checkPass(String accessToken, String password, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Only sends the token and password pair, and the verdict comes back through the listener.
        // This class keeps no state, so nothing here stops a later call such as orderPay when the
        // check fails.
        params.put("password", password);
        GeekHttp.getHttp().post(0, "https://api.market.example/account/check_pay_password.htm", params, onResponseListener);
    }


    /**
     * 添加购物车
     */
    public static void addShopCart(String accessToken, int goodsId, int goodsSkuValueId, int num, int freeDaysId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("goodsId", goodsId);
        params.put("goodsSkuValueId", goodsSkuValueId);
        // The quantity goes out as number, not num as in buyNow.
        params.put("number", num);

        // freeDaysId is put on every call, so a caller with no rental term still has to pass some
        // int, and that value is sent.
        params.put("freeDaysId", freeDaysId);
        GeekHttp.getHttp().post(0, "https://api.market.example/shop_cart/save.htm", params, onResponseListener);
    }

    /**
     * 获取默认地址
     *
     * @param accessToken        标识
     * @param onResponseListener
     */
    public static void defaultAddress(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        GeekHttp.getHttp().post(0, "https://api.market.example/user_address/user_default.htm", params, onResponseListener);
    }

    /*
     * 获取市场导航
     * */
    public static void marketNavigation(OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // The fourth home_logo path (detail). It posts an empty field set, like homeMid,
        // homeBottom and homeBrand.
        GeekHttp.getHttp().post(0, "https://api.market.example/home_logo/detail.htm", params, onResponseListener);
    }

    /**
     * 去评论与退货
     */
    public static void checkStatus(String accessToken, int orderid, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // The orderid argument is sent under the camel-case key orderId to comment/to_comment.htm.
        params.put("orderId", orderid);
        GeekHttp.getHttp().post(0, "https://api.market.example/comment/to_comment.htm", params, onResponseListener);
    }


    /**
     * 确定点击弹窗运费
     */
    public static void freight(int cityId, String goodsIds, String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // cityId is an int and goodsIds one string. The order of put calls follows no shared
        // pattern with the other order methods, so field names, not positions, carry the meaning.
        params.put("cityId", cityId);
        params.put("goodsIds", goodsIds);
        params.put("accessToken", accessToken);
        GeekHttp.getHttp().post(0, "https://api.market.example/order/freight_price.htm", params, onResponseListener);
    }

    /**
     * 立即购买生成订单
     *
     * @param accessToken         凭证
     * @param goodsId             商品Id
     * @param goodsSkuId          配置Id
     * @param number              数量
     * @param addressId           地址ID
     * @param isRushBuyOrder      是否抢购
     * @param paymentOption       支付方式
     * @param onResponseListener  回调接口
     */
    public static void directCreateOrder(String accessToken, int goodsId, int goodsSkuId, int number, int addressId, String isRushBuyOrder, String paymentOption, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // All seven fields go out on every call. cartCreateOrder, by contrast, can leave point
        // out.
        params.put("accessToken", accessToken);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", number);
        params.put("addressId", addressId);
        params.put("paymentOption", paymentOption);
        params.put("isRushBuyOrder", isRushBuyOrder);
        GeekHttp.getHttp().post(0, "https://api.market.example/order/direct_create_order.htm", params, onResponseListener);
    }

    /**
     * 购物车生成订单
     *
     * @param accessToken        凭证
     * @param cartIds            购物车ID集合
     * @param addressId          地址ID
     * @param isPoint            y 时附带积分
     * @param point              积分
     * @param paymentOption      支付方式
     * @param onResponseListener 回调接口
     */
    public static void cartCreateOrder(String accessToken, String cartIds, int addressId, String isPoint, int point, String paymentOption, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("cartIds", cartIds);
        params.put("addressId", addressId);
        params.put("paymentOption", paymentOption);
        params.put("isPoint", isPoint);
        // isPoint must not be null, or equals throws a NullPointerException before any request is
        // sent. The match is exact and case-sensitive. Example: isPoint "y" with point 200 posts
        // point=200; isPoint "n" or "Y" posts no point field and the 200 is ignored.
        if (isPoint.equals("y")) {
            params.put("point", point);
        }
        GeekHttp.getHttp().post(0, "https://api.market.example/order/cart_create_order.htm", params, onResponseListener);
    }

    /**
     * 充值
     *
     * @param accessToken
     * @param type
     * @param amount
     * @param onResponseListener
     */
    public static void chongZhi(String accessToken, String type, BigDecimal amount, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("type", type);
        // amount is put as a BigDecimal. recharge_detail posts the same three keys to the same
        // recharge_detail/save.htm with amount as a String, so the two differ only in the Java
        // type handed to HttpParams.
        params.put("amount", amount);
        GeekHttp.getHttp().post(0, "https://api.market.example/recharge_detail/save.htm", params, onResponseListener);
    }


    /**
     * 支付
     *
     * @param accessToken        凭证
     * @param orderId            订单id集合(逗号分隔)（java.lang.String）
     * @param payType            支付方式
     * @param iscombinedpay      是否组合支付 y是 不是n
     * @param combinepayment     组合支付方式（java.lang.String）
     * @param onResponseListener
     */
    public static void orderPay(String accessToken, String orderId, String payType, String iscombinedpay, String combinepayment, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // The orderId parameter goes out under the plural key orderIds, since it may hold several
        // ids in one string.
        params.put("orderIds", orderId);
        params.put("payType", payType);
        params.put("iscombinedpay", iscombinedpay);
        // Follows the same rule as cartCreateOrder: iscombinedpay must be non-null, and only the
        // exact "y" adds combinepayment. With "n", a combinepayment value passed in is dropped.
        if (iscombinedpay.equals("y")) {
            params.put("combinepayment", combinepayment);
        }
        GeekHttp.getHttp().post(0, "https://api.market.example/order/pay_order.htm", params, onResponseListener);
    }

    /**
     * 购物车列表
     *
     * @param accessToken        凭证，
     * @param pageNum            页数
     * @param onResponseListener 回调接口
     */
    public static void shopCartList(String accessToken, int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // pageNum is sent unchanged, so page numbering follows whatever the caller and server
        // agree on.
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.market.example/shop_cart/list.htm", params, onResponseListener);
    }

    /**
     * 删除购物车
     *
     * @param token              凭证
     * @param shopCartId         购物车id
     * @param onResponseListener 回调接口
     */
    public static void deleteCart(String token, String shopCartId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", token);
        // shopCartId is taken as a String here, even though most other ids in this class are ints,
        // and it is sent unchanged.
        params.put("shopCartId", shopCartId);
        GeekHttp.getHttp().post(0, "https://api.market.example/shop_cart/delete.htm", params, onResponseListener);
    }


    /**
     * 每周刷新 Rank 排名
     *
     * @param sort               排序
     * @param price              价格排序
     * @param createTime         时间排序
     * @param pageNum            页数
     * @param onResponseListener 回调接口
     */
    public static void weekRefresh(String sort, String price, String createTime, int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // Uses the same sort, price and createTime keys as searchAllList but sends no category,
        // and posts to week/list.htm.
        params.put("sort", sort);
        params.put("price", price);
        params.put("createTime", createTime);

        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.market.example/week/list.htm", params, onResponseListener);
    }

    /**
     * 搜索商品
     *
     * @param keyword            商品名称关键字
     * @param pageNum            页数
     * @param onResponseListener 回调接口
     */
    public static void searchGoods(String keyword, int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // The keyword goes out as goodsName to the same search_list.htm that the category lists
        // use.
        params.put("goodsName", keyword);
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.market.example/goods/search_list.htm", params, onResponseListener);
    }

    /**
     * 会员等级
     *
     * @param accessToken        凭证
     * @param onResponseListener 回调接口
     */
    public static void getLevel(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Only the token is sent, so the level returned depends on the user the server ties to
        // that token.
        GeekHttp.getHttp().post(0, "https://api.market.example/member/level.htm", params, onResponseListener);
    }

    /**
     * 等级说明
     *
     * @param level              等级
     * @param onResponseListener 回调接口
     */
    public static void levelExplain(String level, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // level is sent as a String, so the caller's value is passed through unconverted.
        params.put("level", level);
        GeekHttp.getHttp().post(0, "https://api.market.example/rate/detail.htm", params, onResponseListener);
    }

    /**
     * 下载人数
     */
    public static void downloadnum(String deviceId, String deviceType, String market, String ipAddress, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("deviceId", deviceId);
        params.put("market", market);
        params.put("ipAddress", ipAddress);
        // When StringUtil.isEmpty reports deviceType as empty, a fixed placeholder label for an
        // unknown model is sent instead, so every request carries a deviceType field. Example: ""
        // sends the placeholder; "X1" sends "X1". deviceId, market and ipAddress are passed as
        // given.
        params.put("deviceType", StringUtil.isEmpty(deviceType) ? "未知机型" : deviceType);
        GeekHttp.getHttp().post(0, "https://api.market.example/account/download_num.htm", params, onResponseListener);
    }

    /**
     * 广告
     *
     * @param onResponseListener 回调接口
     */
    public static void indexbanner(OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // Posts no fields to indexbanner/list.htm. log_statistics posts to a sibling path under
        // the same indexbanner prefix.
        GeekHttp.getHttp().post(0, "https://api.market.example/indexbanner/list.htm", params, onResponseListener);
    }

    /**
     * 日志统计接口
     */
    public static void log_statistics(String logType, String logName, String userId, String userName, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("logType", logType);
        params.put("logName", logName);
        // userId and userName are optional. Each is added only when StringUtil.isNotEmpty accepts
        // it, so an event with neither posts just logType and logName.
        if (StringUtil.isNotEmpty(userId)) {
            params.put("userId", userId);
        }
        if (StringUtil.isNotEmpty(userName)) {
            params.put("userName", userName);
        }
        GeekHttp.getHttp().post(0, "https://api.market.example/indexbanner/log_statistics.htm", params, onResponseListener);
    }

    //首次进APP页
    public static void start_page(OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();

        // Passes 11 as the first argument instead of the 0 used elsewhere. What that value selects
        // is up to GeekHttp.
        GeekHttp.getHttp().post(11, "https://api.market.example/banner/start_page.htm", params, onResponseListener);
    }


    //以 GET 方式请求启动页
    public static void startPageByGet(OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();

        // Same URL as start_page, but sent with get and with 100 as the first argument, still with
        // no fields.
        GeekHttp.getHttp().get(100, "https://api.market.example/banner/start_page.htm", params, onResponseListener);
    }

    //发现显示钱包
    public static void userwallet(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Uses get. card_detail, membershipcard, broadcast, userexperience and experience also use
        // get, while transfertobalance, withdraw, save_fhPut, save_fxPut and recharge_detail post.
        GeekHttp.getHttp().get(0, "https://api.market.example/account/userwallet.htm", params, onResponseListener);
    }

    //转入到余额
    public static void transfertobalance(String accessToken, String money, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // money is a String passed as given. No amount parsing or range check happens before
        // sending.
        params.put("money", money);
        GeekHttp.getHttp().post(0, "https://api.market.example/account/transfertobalance.htm", params, onResponseListener);
    }

    //会员卡详情
    public static void card_detail(String accessToken, String cardid, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // cardid is sent under the generic key id.
        params.put("id", cardid);
        GeekHttp.getHttp().get(0, "https://api.market.example/membershipcard/card_detail.htm", params, onResponseListener);
    }

    //获取会员权限
    public static void membershipcard(String accessToken, String membercardId, String type, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();

        params.put("accessToken", accessToken);
        params.put("membercardId", membercardId);
        params.put("type", type);

        // Goes out with get even though the path ends in save.htm. The three fields are sent
        // together with no check for empty values.
        GeekHttp.getHttp().get(0, "https://api.market.example/membershipcard/save.htm", params, onResponseListener);
    }

    //钱包提现
    public static void withdraw(String accessToken, String money, OnResponseListener onResponseListener) {

        HttpParams params = new HttpParams();

        params.put("accessToken", accessToken);
        params.put("money", money);

        // Posts to account/invitetobalance.htm. It sends the same accessToken and money pair as
        // transfertobalance, save_fhPut and save_fxPut, so only the URL tells these four requests
        // apart.
        GeekHttp.getHttp().post(0, "https://api.market.example/account/invitetobalance.htm", params, onResponseListener);

    }

    //分红提现
    public static void save_fhPut(String accessToken, String money, OnResponseListener onResponseListener) {

        HttpParams params = new HttpParams();

        params.put("accessToken", accessToken);
        params.put("money", money);

        // Identical to save_fxPut except for the path suffix (save_fhPut vs save_fxPut).
        GeekHttp.getHttp().post(0, "https://api.market.example/memberSubDetail/save_fhPut.htm", params, onResponseListener);

    }

    //返现提现
    public static void save_fxPut(String accessToken, String money, OnResponseListener onResponseListener) {

        HttpParams params = new HttpParams();

        params.put("accessToken", accessToken);
        params.put("money", money);

        // Differs from save_fhPut only in the path suffix. Both post to memberSubDetail.
        GeekHttp.getHttp().post(0, "https://api.market.example/memberSubDetail/save_fxPut.htm", params, onResponseListener);

    }

    //广播
    public static void broadcast(String type, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("type", type);

        // type is the only field, and broadcast/list.htm is requested with get.
        GeekHttp.getHttp().get(0, "https://api.market.example/broadcast/list.htm", params, onResponseListener);
    }

    //在线充值
    public static void recharge_detail(String money, String type, String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        // money goes out as amount, so this method and chongZhi write the same keys to the same
        // URL, with amount as a String instead of a BigDecimal.
        params.put("amount", money);
        params.put("accessToken", accessToken);

        GeekHttp.getHttp().post(0, "https://api.market.example/recharge_detail/save.htm", params, onResponseListener);
    }

    //体验金领取接口
    public static void userexperience(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);

        // Sends only the token with get to userexperience/getmoney.htm. experience reads
        // experience/list.htm with the same single field.
        GeekHttp.getHttp().get(0, "https://api.market.example/userexperience/getmoney.htm", params, onResponseListener);
    }

    //体验金查看
    public static void experience(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);

        GeekHttp.getHttp().get(0, "https://api.market.example/experience/list.htm", params, onResponseListener);
    }
}
