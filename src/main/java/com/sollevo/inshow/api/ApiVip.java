package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.ValidVipsModel;
import com.sollevo.inshow.model.VipCenterModel;
import com.sollevo.inshow.model.VipHistoryEntity;
import com.sollevo.inshow.model.VipPriceResult;
import com.sollevo.inshow.model.WxOrderModel;
import com.sollevo.inshow.model.WxOrderStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiVip {

	/**
	 * Host for the product and order endpoints below: the same server as every other call, read
	 * once when this class loads (after BaseLibManager.init has set RequestConst.hostServer).
	 */
	static String testUrl = RequestConst.hostServer;

	private static String getUrl() {
		return RequestConst.hostServer + "/api/v2/pay";
	}

	/**
	 * 获取vip价格
	 * @param tag
	 * @param callback
	 */
	public static void getVipPrice(Object tag, ResponseCallback<VipPriceResult> callback) {
		String url = getUrl() + "/vip/price";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}
	/**
	 * 获取vip价格 plus
	 * @param tag
	 * @param callback
	 */
	public static void getVipPrice2(Object tag, ResponseCallback<VipPriceResult> callback) {
		// The plus price sits under the plus sub-path of the same pay base.
		String url = getUrl() + "/vip/plus/price";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	public static void getVipCenter(Object tag, String productType,ResponseCallback<List<VipCenterModel>> callback) {
		String url = testUrl + "/api/products";
		Map map = new HashMap();
		map.put("product_type",productType);
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}

	/**
	 * 获取成功付款的vip列表
	 * @param tag
	 * @param callback
	 */
	public static void getValidVips(Object tag, ResponseCallback<List<ValidVipsModel>> callback) {
		String url = testUrl + "/api/orders/valid_vips";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	public static void getVipHistory(Object tag, int offset, int limit, ResponseCallback<VipHistoryEntity> callback) {
		// Takes a raw offset and limit, not a page number.
		Map map = new HashMap();
		map.put("offset",offset);
		map.put("limit",limit);
		String url = testUrl + "/api/orders";
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}

	/**
	 * 下微信订单
	 * @param tag
	 * @param productID
	 * @param callback
	 */
	public static void palceOrderWx(Object tag, String productID, ResponseCallback<WxOrderModel> callback) {
		Map map = new HashMap();
		map.put("product_id",productID);
		String url = testUrl + "/api/orders/wechatpay/order";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	/**
	 * 微信支付结果查询
	 * @param tag
	 * @param orderNo  订单号
	 * @param callback
	 */
	public static void checkOrder(Object tag, String orderNo, ResponseCallback<WxOrderStatus> callback) {
		Map paramas = new HashMap();
		paramas.put("order_no",orderNo);
		// Same path that palceOrderWx posts to. A GET with order_no queries an existing order
		// instead of creating one.
		String url = testUrl + "/api/orders/wechatpay/order";
		HttpHelper.getInstance().setTag(tag).get(url,paramas,callback);
	}


}
