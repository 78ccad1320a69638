/*
 * Declares the server's HTTP calls as a Retrofit interface. Every method sends a form-encoded POST
 * to the same relative path, accessPortal.action. The interface itself never names the operation;
 * the service and action headers do that, and ApiImpl's interceptor adds them when a factory
 * builds the proxy. A caller therefore picks a factory and an action name first, then invokes the
 * method whose fields that action expects. The Gson converter turns the JSON reply into a
 * ResultResponse for one object or a ResultListResponse for a list.
 */
package com.pribero.weiqunbao.retrofitapi;

import com.hyphenate.easeui.model.CollectionModel;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.easeui.model.UserModel;
import com.hyphenate.easeui.model.onlineGroupModel;
import com.pribero.weiqunbao.model.AddGroupModel;
import com.pribero.weiqunbao.model.ContactResultModel;
import com.pribero.weiqunbao.model.CreateQunModel;
import com.pribero.weiqunbao.model.GroupModel;
import com.pribero.weiqunbao.model.MessageModel;
import com.pribero.weiqunbao.model.MuteObj;
import com.pribero.weiqunbao.model.OrderInfoModel;
import com.pribero.weiqunbao.model.ProblemModel;
import com.pribero.weiqunbao.model.QunLevelInfoModel;
import com.pribero.weiqunbao.model.QunMenberModel;
import com.pribero.weiqunbao.model.QunTaocaiModel;
import com.pribero.weiqunbao.model.QunXinxiDetailModel;
import com.pribero.weiqunbao.model.RechargeModel;
import com.pribero.weiqunbao.model.SearchQunModel;
import com.pribero.weiqunbao.model.SearchUserModel;
import com.pribero.weiqunbao.model.UserScoreModel;
import com.pribero.weiqunbao.model.YanzhengMsgDetailModel;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AccountApi {

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<UserModel>> doTouristLogin(@Field("mobile")String mobile);

    /**
     * Same path and UserModel reply as the other login calls; only the form fields differ. The
     * action name given to ApiImpl decides which kind of login the request asks for.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<UserModel>> doThirdLogin(@Field("thirdtype")String thirdtype,@Field("thirdid")String thirdid,@Field("nickname")String nickname,@Field("headimg")String headimg);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<UserModel>> doRegister(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<UserModel>> updatePassword(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<UserModel>> login(@Field("mobile")String mobile, @Field("password")String pwd);

    /**
     * The zanwei field carries whatever the caller passes. The request also gets the token header
     * that ApiImpl takes from the stored UserModel.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<UserModel>> getUserInfo(@Field("zanwei")String zanwei);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> updateUserNickname(@Field("nickname")String nickname);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> updateWeixinId(@Field("weixinid")String weixinid);

    /**
     * The part name embeds a quote and a filename so the Content-Disposition line reads
     * name="fileurl"; filename="fileurl.jpg". That makes the part look like a file upload. The
     * media type comes from the RequestBody the caller builds.
     */
    @Multipart
    @POST("accessPortal.action")
    Call<ResultResponse<codeModel>> doFileUpload(@Part("fileurl\"; filename=\"fileurl.jpg") RequestBody headImg);//只是上传图片，

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<codeModel>> updateHeadimg(@Field("headimg")String headimg);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> doUserFeedback(@Field("content")String content);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> doBindingMobile(@Field("mobile")String mobile, @Field("code")String code);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<codeModel>> doSendSms(@Field("mobile")String mobile,@Field("sendtype")String sendtype);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> doCheckVercode(@Field("mobile")String mobile,@Field("sendtype")String sendtype,@Field("code")String code);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<codeModel>> getUnreadFriendApplyNumber(@Field("zanwei")String zanwei);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<FriendsModel>> getFriendList(@Field("mobile")String mobile);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<FriendsModel>> getFriendApplyList(@Field("mobile")String mobile);

    /**
     * contactlist is a single string, so the caller must serialise the whole contact list into it
     * beforehand. Nothing here encodes it beyond ordinary form URL encoding.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<ContactResultModel>> getLocalContactsList(@Field("contactlist")String contactlist);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> doOperateApply(@Field("userid")String userid,@Field("operatetype")String operatetype);


    /**
     * Declared with a raw ResultResponse, so the Gson converter is given no payload type. The same
     * holds for every other untyped ResultResponse call below.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doOperateMessage(@Field("messageid")String messageid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doMessageCollect(@Field("collectlist")String collectlist);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<CollectionModel>> getUserCollectInfo(@Field("collectid")String collectid);

    /**
     * The page number travels as a request header, not a form field. Retrofit skips a null header,
     * and ApiImpl's interceptor then fills in "1". For example, passing "3" keeps page 3, and the
     * interceptor always adds pagesize 20 alongside it.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<CollectionModel>> getUserCollectList(@Header("page")String page, @Field("nickname")String nickname);

    /**
     * Paged through the page header in the same way as getUserCollectList.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<MessageModel>> getMyMessageList(@Header("page")String page, @Field("zanwei")String zanwei);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> deleteCollectMessage(@Field("collectid")String collectid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<codeModel>> getAboutUsInfo(@Field("type")String type);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<codeModel>> getUserProtocolInfo(@Field("zanwei")String zanwei);

    /**
     * hxgroupids is one string holding every id to look up; the reply is a list of
     * onlineGroupModel.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<onlineGroupModel>> getHomeGroupList(@Field("hxgroupids")String hxgroupids);

    /**
     * userids is a single string here and in the member calls below, so several users must be
     * joined into one value by the caller.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<CreateQunModel>> doCreateGroup(@Field("setmealid")String setmealid, @Field("userids")String userids);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<SearchUserModel>> getSearchUser(@Field("search")String search);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<SearchQunModel>> queryGroup(@Field("groupno")String groupno);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<YanzhengMsgDetailModel>> getGroupApplyList(@Field("groupid")String groupid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<QunMenberModel>> getGroupMemberList(@Field("groupid")String groupid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<AddGroupModel>> doAddGroup(@Field("groupid")String groupid, @Field("inviteuserid")String inviteuserid, @Field("remark")String remark);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<GroupModel>> getGroupList(@Field("userid")String userid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<MuteObj>> getGroupMuteStatus(@Field("groupid")String groupid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<QunXinxiDetailModel>> getGroupInfo(@Field("groupid")String groupid);

    /**
     * The calls from here to doSetGroupMute share the same groupid plus userids signature. The
     * compiler cannot tell them apart by shape, so the action header chosen through ApiImpl is
     * what separates them.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> deleteGroupMembers(@Field("groupid")String groupid,@Field("userids")String userids);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doInviteGroupMembers(@Field("groupid")String groupid,@Field("userids")String userids);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doSetGroupAdmin(@Field("groupid")String groupid,@Field("userids")String userids);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doSetGroupInvite(@Field("groupid")String groupid,@Field("userids")String userids);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doSetGroupMute(@Field("groupid")String groupid,@Field("userids")String userids);

    /**
     * type and operatetype values are passed through as plain strings; nothing in this interface
     * checks which values are allowed.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doMuteGroup(@Field("groupid")String groupid,@Field("type")String type);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doOperateGroupApply(@Field("groupid")String groupid,@Field("applyid")String applyid,@Field("operatetype")String operatetype);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> updateGroupName(@Field("groupid")String groupid,@Field("nickname")String nickname);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> updateGroupDisplayName(@Field("groupid")String groupid,@Field("nickname")String nickname);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> updateGroupDescr(@Field("groupid")String groupid,@Field("descr")String descr);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doGroupUpgrade(@Field("groupid")String groupid,@Field("setmealid")String setmealid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doGroupRenew(@Field("groupid")String groupid,@Field("setmealid")String setmealid);

    /**
     * getGroupUpgradeInfo and getGroupRenewInfo send identical fields and expect the same
     * QunLevelInfoModel, so only the action header distinguishes them.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<QunLevelInfoModel>> getGroupUpgradeInfo(@Field("groupid")String groupid, @Field("type")String type);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doOperateGroupMessage(@Field("groupid")String groupid,@Field("operatetype")String operatetype);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<QunLevelInfoModel>> getGroupRenewInfo(@Field("groupid")String groupid, @Field("type")String type);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doExitGroup(@Field("groupid")String groupid);

    /**
     * Returns a list of QunTaocaiModel selected by the type string, with no paging header.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<QunTaocaiModel>> doGetGroupRank(@Field("type")String type);


    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<RechargeModel>> getRechargeRoleList(@Field("userid")String userid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<ProblemModel>> getRechargeQuestionList(@Field("weixinid")String weixinid);

    /**
     * score and paytype are both strings, so any amount must be formatted by the caller before the
     * call. The OrderInfoModel in the reply is the only typed data this call returns.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<OrderInfoModel>> doRecharge(@Field("score")String score, @Field("paytype")String paytype);



    /**
     * Sends userid and score together in one request; the reply is untyped like the other raw
     * ResultResponse calls.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doLargessScore(@Field("userid")String userid, @Field("score")String score);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<UserScoreModel>> getUserScore(@Field("userid")String userid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultListResponse<SearchUserModel>> getLargessUserList(@Field("groupid")String groupid);

    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse> doAddFriend(@Field("userid")String userid);


    /**
     * Unlike doAddFriend, this call declares a String payload, so the converter reads the reply's
     * data as a string.
     */
    @FormUrlEncoded
    @POST("accessPortal.action")
    Call<ResultResponse<String>> deleteFriend(@Field("userid")String userid);


}
