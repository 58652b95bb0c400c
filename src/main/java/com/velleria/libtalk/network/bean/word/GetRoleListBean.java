/*
 * Holds the settings of one role entry: identifiers, display texts, voice codes, media links,
 * prompt text and four boolean flags. It can cross Android component boundaries as a Parcel. Seven
 * fields carry Gson @SerializedName annotations with one alternate name each, so the class can be
 * filled from JSON that uses either set of names, for instance a role id sent as "id" or as
 * "rolecode". writeToParcel and the protected Parcel constructor walk all twenty-five fields in
 * the same fixed order, writing each boolean as a single byte. CREATOR connects that constructor
 * to Android's unparceling.
 */
package com.velleria.libtalk.network.bean.word;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetRoleListBean implements Parcelable {

    /**
     * When reading, Gson accepts either "id" or "rolecode" for this field; when writing, it always
     * uses "id". If one JSON object carries both keys, the value processed last is kept.
     */
    @SerializedName(value = "id", alternate = {"rolecode"})
    private String id;
    /**
     * roleNo is an int, so a missing "roleNo" or "sortOrder" key leaves it 0, and a value that is
     * not numeric makes Gson fail the parse.
     */
    @SerializedName(value = "roleNo", alternate = {"sortOrder"})
    private int roleNo;
    @SerializedName(value = "aiRole", alternate = {"rolename"})
    private String aiRole;

    /**
     * ttsVoice may come from "defaultVoicecode" but is a separate field from voicecode below, and
     * nothing keeps the two equal.
     */
    @SerializedName(value = "ttsVoice", alternate = {"defaultVoicecode"})
    private String ttsVoice;
    /**
     * In the same way, roleLabel may come from "defaultVoicename" and stays independent of
     * voicename.
     */
    @SerializedName(value = "roleLabel", alternate = {"defaultVoicename"})
    private String roleLabel;
    @SerializedName(value = "roleDescription", alternate = {"roledesc"})
    private String roleDescription;
    private String voicecode;
    private String voicename;
    private String sampleurl;
    private String roleVideo;
    private String rolePic;
    private String roleModel;
    private String promptWords;
    private String remake;
    /**
     * A boolean whose key is missing reads false, so an absent levelSup, isPrompt, freeEnable or
     * ielts all mean false.
     */
    private boolean levelSup;
    @SerializedName(value = "greetTts", alternate = {"welcomeMessage"})
    private String greetTts;
    private String coverUrl;
    /**
     * The JSON key for this field is "isPrompt", while its accessors are isIsPrompt and
     * setIsPrompt. Renaming the field would also change the key Gson expects.
     */
    private boolean isPrompt;
    private boolean freeEnable;
    private String background;
    private String avatar;
    private String label;
    private boolean ielts;
    private String sensitiveTts;
    private String appid;

    public String getAiRole() {
        return aiRole;
    }

    public String getAppid() {
        return appid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getGreetTts() {
        return greetTts;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getPromptWords() {
        return promptWords;
    }

    public String getRemake() {
        return remake;
    }

    public String getRoleDescription() {
        return roleDescription;
    }

    public String getRoleLabel() {
        return roleLabel;
    }

    public String getRoleModel() {
        return roleModel;
    }

    public int getRoleNo() {
        return roleNo;
    }

    public String getRolePic() {
        return rolePic;
    }

    public String getRoleVideo() {
        return roleVideo;
    }

    public String getSampleurl() {
        return sampleurl;
    }

    public String getSensitiveTts() {
        return sensitiveTts;
    }

    public String getTtsVoice() {
        return ttsVoice;
    }

    public String getVoicecode() {
        return voicecode;
    }

    public String getVoicename() {
        return voicename;
    }

    public boolean isFreeEnable() {
        return freeEnable;
    }

    public boolean isIelts() {
        return ielts;
    }

    public boolean isIsPrompt() {
        return isPrompt;
    }

    public boolean isLevelSup() {
        return levelSup;
    }

    public void setAiRole(String aiRole) {
        this.aiRole = aiRole;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFreeEnable(boolean freeEnable) {
        this.freeEnable = freeEnable;
    }

    public void setGreetTts(String greetTts) {
        this.greetTts = greetTts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIelts(boolean ielts) {
        this.ielts = ielts;
    }

    public void setIsPrompt(boolean isPrompt) {
        this.isPrompt = isPrompt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevelSup(boolean levelSup) {
        this.levelSup = levelSup;
    }

    public void setPromptWords(String promptWords) {
        this.promptWords = promptWords;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public void setRoleDescription(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public void setRoleLabel(String roleLabel) {
        this.roleLabel = roleLabel;
    }

    public void setRoleModel(String roleModel) {
        this.roleModel = roleModel;
    }

    public void setRoleNo(int roleNo) {
        this.roleNo = roleNo;
    }

    public void setRolePic(String rolePic) {
        this.rolePic = rolePic;
    }

    public void setRoleVideo(String roleVideo) {
        this.roleVideo = roleVideo;
    }

    public void setSampleurl(String sampleurl) {
        this.sampleurl = sampleurl;
    }

    public void setSensitiveTts(String sensitiveTts) {
        this.sensitiveTts = sensitiveTts;
    }

    public void setTtsVoice(String ttsVoice) {
        this.ttsVoice = ttsVoice;
    }

    public void setVoicecode(String voicecode) {
        this.voicecode = voicecode;
    }

    public void setVoicename(String voicename) {
        this.voicename = voicename;
    }

    /**
     * The empty constructor gives an instance with all strings null, roleNo 0 and all flags false.
     */
    public GetRoleListBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors; only strings, one int
        // and bytes are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout: a string, an int, then strings and bytes mixed. The
        // Parcel constructor must read the same types in the same sequence, because a Parcel holds
        // no field names to recover from a mismatch.
        dest.writeString(this.id);
        dest.writeInt(this.roleNo);
        dest.writeString(this.aiRole);
        dest.writeString(this.ttsVoice);
        dest.writeString(this.roleLabel);
        dest.writeString(this.roleDescription);
        dest.writeString(this.voicecode);
        dest.writeString(this.voicename);
        dest.writeString(this.sampleurl);
        dest.writeString(this.roleVideo);
        dest.writeString(this.rolePic);
        dest.writeString(this.roleModel);
        dest.writeString(this.promptWords);
        dest.writeString(this.remake);
        // Each boolean becomes one byte, 1 for true and 0 for false. It is read back with != 0, so
        // any nonzero byte reads as true.
        dest.writeByte(this.levelSup ? (byte) 1 : (byte) 0);
        dest.writeString(this.greetTts);
        dest.writeString(this.coverUrl);
        dest.writeByte(this.isPrompt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.freeEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.background);
        dest.writeString(this.avatar);
        dest.writeString(this.label);
        dest.writeByte(this.ielts ? (byte) 1 : (byte) 0);
        dest.writeString(this.sensitiveTts);
        dest.writeString(this.appid);
    }

    /**
     * Mirrors writeToParcel one step per field. A new field needs its write and its read at the
     * same position in both methods; for example, a string added after appid must be written last
     * and read last.
     */
    protected GetRoleListBean(Parcel in) {
        this.id = in.readString();
        this.roleNo = in.readInt();
        this.aiRole = in.readString();
        this.ttsVoice = in.readString();
        this.roleLabel = in.readString();
        this.roleDescription = in.readString();
        this.voicecode = in.readString();
        this.voicename = in.readString();
        this.sampleurl = in.readString();
        this.roleVideo = in.readString();
        this.rolePic = in.readString();
        this.roleModel = in.readString();
        this.promptWords = in.readString();
        this.remake = in.readString();
        this.levelSup = in.readByte() != 0;
        this.greetTts = in.readString();
        this.coverUrl = in.readString();
        this.isPrompt = in.readByte() != 0;
        this.freeEnable = in.readByte() != 0;
        this.background = in.readString();
        this.avatar = in.readString();
        this.label = in.readString();
        this.ielts = in.readByte() != 0;
        this.sensitiveTts = in.readString();
        this.appid = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds single instances and arrays
     * through newArray, so it must stay public and static.
     */
    public static final Creator<GetRoleListBean> CREATOR = new Creator<GetRoleListBean>() {
        @Override
        public GetRoleListBean createFromParcel(Parcel source) {
            return new GetRoleListBean(source);
        }

        @Override
        public GetRoleListBean[] newArray(int size) {
            // The new array starts with every element null, and the caller fills it.
            return new GetRoleListBean[size];
        }
    };
}
