/*
 * Persists one expert-mode timed task in table sys_dsq_zhuanjiamoshi: separate second, minute,
 * hour, day, week and month strings, plus a command, a remark, the last run time, a state flag and
 * audit columns. Audit handling matches the simple-mode entity. Creator and creation time come
 * from field initializers at construction. The constructor and the parameterless setters stamp
 * editor and edit time from the current login and clock. toJSONString flattens every column except
 * deleted into one JSON object.
 */
package com.weldevex.dsrw.domain;

import bap.core.annotation.Description;
import bap.core.domain.IdEntity;
import bap.core.domain.RcsEntity;
import bap.core.logger.LoggerBox;
import bap.util.AuthInfoUtil;
import bap.util.DateUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicUpdate;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONString;

@Entity
// Only changed columns are written, so the job listener's last run time does not overwrite a new zhuangT.
@DynamicUpdate
@Description("专家模式")
@Table(name = "sys_dsq_zhuanjiamoshi")
public class ZhuanJiaMoShi extends IdEntity implements RcsEntity, JSONString {

	/**
	 * The six time parts are kept as free strings of up to 255 characters each; nothing here
	 * checks their content or combines them.
	 */
	@Description("秒")
	@Column(name = "miao", length = 255)
	private String miao;

	@Description("分")
	@Column(name = "fen", length = 255)
	private String fen;

	@Description("时")
	@Column(name = "shi", length = 255)
	private String shi;

	@Description("天")
	@Column(name = "tian", length = 255)
	private String tian;

	@Description("周")
	@Column(name = "zhou", length = 255)
	private String zhou;

	@Description("月")
	@Column(name = "yue", length = 255)
	private String yue;

	/**
	 * Limited to 255 characters, unlike the 2000 allowed for the simple-mode command.
	 */
	@Description("命令")
	@Column(name = "mingl", length = 255)
	private String mingL;

	@Description("备注")
	@Column(name = "beizh", length = 255)
	private String beiZh;

	@Description("最后执行时间")
	@Column(name = "zuihzhxshj", length = 255)
	private String zuiHZhXShJ;

	/**
	 * Defaults to "0" on construction, the same starting state as the simple-mode entity.
	 */
	@Description("状态")
	@Column(name = "zhuangt", length = 255)
	private String zhuangT = "0";

	/**
	 * Evaluated during construction from the current login name, through a private helper that
	 * only returns a value.
	 */
	@Description("创建人")
	@Column(name = "chuangjr", length = 50)
	private String chuangJR = setChuangJR();

	/**
	 * Fourteen-digit yyyyMMddHHmmss time, sized to the column length of 14.
	 */
	@Description("创建时间")
	@Column(name = "chuangjshj", length = 14)
	private String chuangJShJ = setChuangJShJ();

	@Description("修改人")
	@Column(name = "xiugr", length = 50)
	private String xiuGR;

	@Description("修改时间")
	@Column(name = "xiugshj", length = 14)
	private String xiuGShJ;

	@Description("逻辑删除")
	@Column(name = "deleted")
	private int deleted;

	public String getMiao() {
		return miao;
	}

	public void setMiao(String miao) {
		this.miao = miao;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getShi() {
		return shi;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public String getTian() {
		return tian;
	}

	public void setTian(String tian) {
		this.tian = tian;
	}

	public String getZhou() {
		return zhou;
	}

	public void setZhou(String zhou) {
		this.zhou = zhou;
	}

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public String getMingL() {
		return mingL;
	}

	public void setMingL(String mingL) {
		this.mingL = mingL;
	}

	public String getBeiZh() {
		return beiZh;
	}

	public void setBeiZh(String beiZh) {
		this.beiZh = beiZh;
	}

	public String getZuiHZhXShJ() {
		return zuiHZhXShJ;
	}

	public void setZuiHZhXShJ(String zuiHZhXShJ) {
		this.zuiHZhXShJ = zuiHZhXShJ;
	}

	public String getZhuangT() {
		return zhuangT;
	}

	public void setZhuangT(String zhuangT) {
		this.zhuangT = zhuangT;
	}

	public String getChuangJR() {
		return chuangJR;
	}

	private String setChuangJR() {
		return AuthInfoUtil.getLoginName();
	}

	public String getChuangJShJ() {
		return chuangJShJ;
	}

	private String setChuangJShJ() {
		return DateUtil.format("yyyyMMddHHmmss");
	}

	public String getXiuGR() {
		return xiuGR;
	}

	/**
	 * Takes no input and stamps the current login name, so a caller cannot set a different editor.
	 */
	public void setXiuGR() {
		this.xiuGR = AuthInfoUtil.getLoginName();
	}

	public String getXiuGShJ() {
		return xiuGShJ;
	}

	public void setXiuGShJ() {
		this.xiuGShJ = DateUtil.format("yyyyMMddHHmmss");
	}

	/**
	 * Editor and edit time are set at construction, so even a new, unsaved instance has them.
	 */
	public ZhuanJiaMoShi() {
		super();
		setXiuGR();
		setXiuGShJ();
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	/**
	 * The three RCS methods name "id" as the field and return the id as both key and value.
	 */
	@Override
	public String getRcsField() {
		return "id";
	}

	@Override
	public Object getRcsKey() {
		return this.getId();
	}

	@Override
	public Object getRcsValue() {
		return this.id;
	}

	@Override
	public String toJSONString() {
		// Null fields are left out because org.json removes a key put with null. A JSONException
		// is logged, and whatever was added before it is still returned as text.
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", this.id);
			jo.put("miao", this.miao);
			jo.put("fen", this.fen);
			jo.put("shi", this.shi);
			jo.put("tian", this.tian);
			jo.put("zhou", this.zhou);
			jo.put("yue", this.yue);
			jo.put("mingL", this.mingL);
			jo.put("beiZh", this.beiZh);
			jo.put("zuiHZhXShJ", this.zuiHZhXShJ);
			jo.put("zhuangT", this.zhuangT);
			jo.put("chuangJR", this.chuangJR);
			jo.put("chuangJShJ", this.chuangJShJ);
			jo.put("xiuGR", this.xiuGR);
			jo.put("xiuGShJ", this.xiuGShJ);
		} catch (JSONException e) {
			LoggerBox.EXCEPTION_LOGGER.record("专家模式转JSON发生异常。", e);
		}
		return jo.toString();
	}

}
