/*
 * Copies a UserExtraData's server, role, profession, party and account values, plus its data type,
 * into fields that ImmediateBaseModel.toMap turns into a string map. Because this class extends
 * ImmediateBaseModel directly and that class declares no fields, the map holds only these fields
 * and no BaseMethod device or app identifiers. The url field is serialized as well, so the report
 * address appears under the key url. checkParams accepts every instance.
 */
package com.weltazo.model.beanmodel;

import com.weltazo.ValneMexData;
import com.weltazo.constant.Constant;
import com.weltazo.model.basemodle.ImmediateBaseModel;
import com.galvafen.sdk.model.UserExtraData;

/**
 * <p>
 * 描述：UserExtraData 数据上报
 */
public class GameDataModel extends ImmediateBaseModel {
    /**
     * partyid : 帮派id
     * sid : 服务器id
     * sname : 服务器名称
     * rid : role id
     * rname : role name
     * rlevel : 等级
     * money : 余额
     * rctime : 角色创建时间
     * rltime : 等级变化时间
     * pfname : 职业名
     * gender : 性别
     * power : 角色战斗力
     * vip : vip等级
     * partyname : 帮派名字
     * partyrid : 帮派中玩家id
     * partyrname : 帮派中玩家名字
     */

    private String url = Constant.HTTP_REPORT_DATA2;

    /**
     * 上报数据类型
     */
    private Integer type;

    private String sid;
    private String pfid;
    private String sname;
    private String rid;
    private String rname;
    private String rlevel;
    private String money;
    /**
     * Set at construction, but toMap replaces it with the time current at serialization.
     */
    private long ts;
    /**
     * rctime and rltime are boxed, so a null from UserExtraData becomes "" in toMap and the key is
     * dropped.
     */
    private Long rctime;
    private Long rltime;

    private String pfname;

    private String gender;
    private String power;
    private String vip;
    private String partyname;
    private String partyid;

    private String partyrid;
    private String partyrname;




    private String openid;


    public GameDataModel(UserExtraData userExtraData) {

        // type is boxed and reaches the map as decimal text, e.g. 3 becomes "3".
        type = userExtraData.getDataType();

        sid =userExtraData.getServerID();
        sname = userExtraData.getServerName();
        rid = userExtraData.getRoleID();

        rname = userExtraData.getRoleName();
        rlevel = userExtraData.getRoleLevel();
        money = userExtraData.getMoneyNum();
        rctime = userExtraData.getRoleCTime();
        rltime = userExtraData.getRoleLevelIMTime();

        pfid  = userExtraData.getProfessionID();
        pfname = userExtraData.getProfession();

        gender = userExtraData.getGender();
        power = userExtraData.getPower();
        vip = userExtraData.getVip();
        partyid = userExtraData.getPartyID();
        partyname = userExtraData.getPartyName();

        partyrid = userExtraData.getPartyRoleID();
        partyrname = userExtraData.getPartyRoleName();

        openid = userExtraData.getOpenId();

        ts =   ValneMexData.getInstance().getOffsetTime();

    }

    @Override
    public boolean checkParams() {
        // No field is required, because toMap simply leaves empty ones out.
        return true;
    }
}
