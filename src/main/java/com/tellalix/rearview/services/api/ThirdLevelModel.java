/*
 * Carries the data for one playable list entry and passes it between Android components through a
 * Parcel. It holds identity and type, display text, price and pay flags, play URLs at several
 * qualities plus a local path, source and parent details, download state, and paging and sort
 * fields. A model is built by one of the constructors or the setters, or rebuilt by CREATOR
 * through the Parcel constructor. writeToParcel must write exactly the fields, types and order
 * that the Parcel constructor reads, so the two change together. equals and hashCode both depend
 * only on id and type.
 */
package com.tellalix.rearview.services.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

/**
 * 3级列表model
 */

public class ThirdLevelModel implements Parcelable{
    /**
     * Boxed so that it can be null; a parcel carries the null case as a single 0 marker byte with
     * no long after it.
     */
    private Long _id;
    /**
     * Part of the equality key together with id, so the same id under two different types gives
     * two distinct models.
     */
    private int type;
    private int is_favorite;
    private String onlyId;
    /**
     * The string key that equals compares; a null or empty value keeps a model from ever matching
     * another one.
     */
    private String id;
    private String name;
    private String singer;
    private String image;
    private int duration;
    private String play_count;
    private int pay_type;   //付费类型 免费收听：0, 付费收听：1,会员收听：2，可限免:3
    private double original_price;
    private double discounted_price;
    /**
     * The model stores one URL for each quality suffix and picks none of them itself; choosing one
     * is left to callers.
     */
    private String play_url_32;
    private String play_url_64;
    private String play_url_128;
    private String play_url_320;
    private String play_url_undamage;
    private String localUrl;
    private int vioce_comment_count;
    private int is_buy;
    private String source;
    private String source_icon;
    private String source_name;
    private int source_type;
    private int comeFrom;   //  0从热门或搜索进的  页面  1从专区进的页面
    private int downQuality;
    private String parent_id;
    private int parent_type;
    private String parent_name;
    private String auth_flag;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, and read back as true for any
     * non-zero byte.
     */
    private boolean isUpdateSate;
    private int downloadState;
    private int composed_price_type ;

    /**
     * The no-arg constructor and the shorter field constructor both keep this -1, which is neither
     * listed value; only setPlay_flag, the all-fields constructor or the Parcel constructor
     * replace it.
     */
    private int play_flag = -1; //  0 收听的是免费内容  1 会员/付费
    private int sample_flag;
    private int page;// 分页请求的标示
    private String sort_order; //临时排序字段

    /**
     * Every field keeps its Java default (null, 0, 0.0 or false) except play_flag, which starts at
     * -1.
     */
    public ThirdLevelModel() {
    }

    /**
     * Sets 28 fields. _id, onlyId, auth_flag, isUpdateSate, downloadState, composed_price_type,
     * sample_flag, page and sort_order stay at their defaults, and play_flag stays -1.
     */
    public ThirdLevelModel(int type, int is_favorite, String id, String name, String singer, String image, int duration, String play_count, int pay_type, double original_price, double discounted_price, String play_url_32, String play_url_64, String play_url_128, String play_url_320, String play_url_undamage, String localUrl, int vioce_comment_count, int is_buy, String source, String source_icon, String source_name, int source_type,int comeFrom,int downQuality,String parent_id,
                           int parent_type,String parent_name) {
        this.type = type;
        this.is_favorite = is_favorite;
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.image = image;
        this.duration = duration;
        this.play_count = play_count;
        this.pay_type = pay_type;
        this.original_price = original_price;
        this.discounted_price = discounted_price;
        this.play_url_32 = play_url_32;
        this.play_url_64 = play_url_64;
        this.play_url_128 = play_url_128;
        this.play_url_320 = play_url_320;
        this.play_url_undamage = play_url_undamage;
        this.localUrl = localUrl;
        this.vioce_comment_count = vioce_comment_count;
        this.is_buy = is_buy;
        this.source = source;
        this.source_name = source_name;
        this.source_icon = source_icon;
        this.source_type = source_type;
        this.comeFrom = comeFrom;
        this.downQuality = downQuality;
        this.parent_id = parent_id;
        this.parent_name = parent_name;
        this.parent_type = parent_type;
    }

    /**
     * Sets all 38 fields from the arguments, including _id and the paging and sort fields, so no
     * field is left at its initializer.
     */
    public ThirdLevelModel(Long _id, int type, int is_favorite, String onlyId, String id, String name, String singer, String image, int duration, String play_count, int pay_type, double original_price, double discounted_price, String play_url_32, String play_url_64, String play_url_128, String play_url_320, String play_url_undamage, String localUrl, int vioce_comment_count, int is_buy, String source, String source_icon, String source_name, int source_type, int comeFrom, int downQuality, String parent_id, int parent_type, String parent_name, String auth_flag, boolean isUpdateSate, int downloadState, int composed_price_type, int play_flag, int sample_flag, int page, String sort_order) {
        this._id = _id;
        this.type = type;
        this.is_favorite = is_favorite;
        this.onlyId = onlyId;
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.image = image;
        this.duration = duration;
        this.play_count = play_count;
        this.pay_type = pay_type;
        this.original_price = original_price;
        this.discounted_price = discounted_price;
        this.play_url_32 = play_url_32;
        this.play_url_64 = play_url_64;
        this.play_url_128 = play_url_128;
        this.play_url_320 = play_url_320;
        this.play_url_undamage = play_url_undamage;
        this.localUrl = localUrl;
        this.vioce_comment_count = vioce_comment_count;
        this.is_buy = is_buy;
        this.source = source;
        this.source_icon = source_icon;
        this.source_name = source_name;
        this.source_type = source_type;
        this.comeFrom = comeFrom;
        this.downQuality = downQuality;
        this.parent_id = parent_id;
        this.parent_type = parent_type;
        this.parent_name = parent_name;
        this.auth_flag = auth_flag;
        this.isUpdateSate = isUpdateSate;
        this.downloadState = downloadState;
        this.composed_price_type = composed_price_type;
        this.play_flag = play_flag;
        this.sample_flag = sample_flag;
        this.page = page;
        this.sort_order = sort_order;
    }

    /**
     * Reads the fields in the same sequence that writeToParcel writes them. A missing, added or
     * reordered read shifts every later value; a readInt that lands where a string was written
     * yields wrong data and no error.
     */
    protected ThirdLevelModel(Parcel in) {
        // A 0 marker means _id was null and no long follows; any other byte means the next 8 bytes
        // hold the long.
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        type = in.readInt();
        is_favorite = in.readInt();
        onlyId = in.readString();
        id = in.readString();
        name = in.readString();
        singer = in.readString();
        image = in.readString();
        duration = in.readInt();
        play_count = in.readString();
        pay_type = in.readInt();
        original_price = in.readDouble();
        discounted_price = in.readDouble();
        play_url_32 = in.readString();
        play_url_64 = in.readString();
        play_url_128 = in.readString();
        play_url_320 = in.readString();
        play_url_undamage = in.readString();
        localUrl = in.readString();
        vioce_comment_count = in.readInt();
        is_buy = in.readInt();
        source = in.readString();
        source_icon = in.readString();
        source_name = in.readString();
        source_type = in.readInt();
        comeFrom = in.readInt();
        downQuality = in.readInt();
        parent_id = in.readString();
        parent_type = in.readInt();
        parent_name = in.readString();
        auth_flag = in.readString();
        // Restores the boolean from the single byte that writeToParcel wrote.
        isUpdateSate = in.readByte() != 0;
        downloadState = in.readInt();
        composed_price_type = in.readInt();
        play_flag = in.readInt();
        sample_flag = in.readInt();
        page = in.readInt();
        sort_order = in.readString();
    }

    /**
     * Parcelable needs this static field: createFromParcel hands the parcel to the protected
     * constructor, and newArray returns an array of the given size with every slot null.
     */
    public static final Creator<ThirdLevelModel> CREATOR = new Creator<ThirdLevelModel>() {
        @Override
        public ThirdLevelModel createFromParcel(Parcel in) {
            return new ThirdLevelModel(in);
        }

        @Override
        public ThirdLevelModel[] newArray(int size) {
            return new ThirdLevelModel[size];
        }
    };

    /**
     * Returns true only when obj is a ThirdLevelModel, both ids are non-empty, they are equal
     * strings and the types match. For example, id "7" with type 1 against id "7" with type 1 is
     * true, but against type 2 it is false, and any model whose id is null or "" compares false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ThirdLevelModel){
            ThirdLevelModel model = (ThirdLevelModel) obj;
            // TextUtils.isEmpty treats null and "" alike, so this guard also keeps getId().equals
            // from running on a null id.
            if(!TextUtils.isEmpty(model.getId()) && !TextUtils.isEmpty(this.id)){
                if(model.getId().equals(id) && model.getType() == this.type){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hashes id and type, the fields that equals compares, so equal models share a bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte so that a null Long can cross the parcel; writing the long alone
        // would unbox the null _id.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeInt(type);
        dest.writeInt(is_favorite);
        dest.writeString(onlyId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(singer);
        dest.writeString(image);
        dest.writeInt(duration);
        dest.writeString(play_count);
        dest.writeInt(pay_type);
        dest.writeDouble(original_price);
        dest.writeDouble(discounted_price);
        dest.writeString(play_url_32);
        dest.writeString(play_url_64);
        dest.writeString(play_url_128);
        dest.writeString(play_url_320);
        dest.writeString(play_url_undamage);
        dest.writeString(localUrl);
        dest.writeInt(vioce_comment_count);
        dest.writeInt(is_buy);
        dest.writeString(source);
        dest.writeString(source_icon);
        dest.writeString(source_name);
        dest.writeInt(source_type);
        dest.writeInt(comeFrom);
        dest.writeInt(downQuality);
        dest.writeString(parent_id);
        dest.writeInt(parent_type);
        dest.writeString(parent_name);
        dest.writeString(auth_flag);
        // A boolean goes out as one byte, matching the readByte() != 0 in the Parcel constructor.
        dest.writeByte((byte) (isUpdateSate ? 1 : 0));
        dest.writeInt(downloadState);
        dest.writeInt(composed_price_type);
        dest.writeInt(play_flag);
        dest.writeInt(sample_flag);
        dest.writeInt(page);
        dest.writeString(sort_order);
    }



    public Long get_id() {
        // May return null when the model came from the no-arg or the shorter field constructor.
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getOnlyId() {
        return onlyId;
    }

    public void setOnlyId(String onlyId) {
        this.onlyId = onlyId;
    }

    public String getId() {
        // May be null or empty, and such a model never satisfies equals.
        return id;
    }

    public void setId(String id) {
        // Changing id or type on a model already stored in a hash-based collection changes its
        // hashCode, so the collection may no longer find it.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPlay_count() {
        // Held as a String, unlike the other counts, so callers must parse it before doing
        // arithmetic on it.
        return play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public double getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(double discounted_price) {
        this.discounted_price = discounted_price;
    }

    public String getPlay_url_32() {
        return play_url_32;
    }

    public void setPlay_url_32(String play_url_32) {
        this.play_url_32 = play_url_32;
    }

    public String getPlay_url_64() {
        return play_url_64;
    }

    public void setPlay_url_64(String play_url_64) {
        this.play_url_64 = play_url_64;
    }

    public String getPlay_url_128() {
        return play_url_128;
    }

    public void setPlay_url_128(String play_url_128) {
        this.play_url_128 = play_url_128;
    }

    public String getPlay_url_320() {
        return play_url_320;
    }

    public void setPlay_url_320(String play_url_320) {
        this.play_url_320 = play_url_320;
    }

    public String getPlay_url_undamage() {
        return play_url_undamage;
    }

    public void setPlay_url_undamage(String play_url_undamage) {
        this.play_url_undamage = play_url_undamage;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getVioce_comment_count() {
        return vioce_comment_count;
    }

    public void setVioce_comment_count(int vioce_comment_count) {
        this.vioce_comment_count = vioce_comment_count;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_icon() {
        return source_icon;
    }

    public void setSource_icon(String source_icon) {
        this.source_icon = source_icon;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public int getDownQuality() {
        return downQuality;
    }

    public void setDownQuality(int downQuality) {
        this.downQuality = downQuality;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getParent_type() {
        return parent_type;
    }

    public void setParent_type(int parent_type) {
        this.parent_type = parent_type;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getAuth_flag() {
        return auth_flag;
    }

    public void setAuth_flag(String auth_flag) {
        this.auth_flag = auth_flag;
    }

    public boolean getIsUpdateSate() {
        // Getter named with a get prefix even though it returns a boolean.
        return isUpdateSate;
    }

    public void setIsUpdateSate(boolean updateSate) {
        // Assigns the field without this, which works because the parameter name differs from the
        // field name.
        isUpdateSate = updateSate;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getComposed_price_type() {
        return composed_price_type;
    }

    public void setComposed_price_type(int composed_price_type) {
        this.composed_price_type = composed_price_type;
    }

    public int getPlay_flag() {
        return play_flag;
    }

    public void setPlay_flag(int play_flag) {
        // The only setter that replaces the -1 start value on models from the no-arg or the
        // shorter field constructor.
        this.play_flag = play_flag;
    }

    public int getSample_flag() { return sample_flag; }

    public void setSample_flag(int sample_flag) { this.sample_flag = sample_flag; }

    public int getPage() {return page;}

    /**
     * Stored with the model and parcelled, so a page number set before passing the model on
     * survives the trip.
     */
    public void setPage(int page) {this.page = page;}

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        // Parcelled last, both in writeToParcel and in the Parcel constructor.
        this.sort_order = sort_order;
    }

    @Override
    public String toString() {
        return "ThirdLevelModel{" +
                "_id=" + _id +
                ", type=" + type +
                ", is_favorite=" + is_favorite +
                ", onlyId='" + onlyId + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", image='" + image + '\'' +
                ", duration=" + duration +
                ", play_count='" + play_count + '\'' +
                ", pay_type=" + pay_type +
                ", original_price=" + original_price +
                ", discounted_price=" + discounted_price +
                ", play_url_32='" + play_url_32 + '\'' +
                ", play_url_64='" + play_url_64 + '\'' +
                ", play_url_128='" + play_url_128 + '\'' +
                ", play_url_320='" + play_url_320 + '\'' +
                ", play_url_undamage='" + play_url_undamage + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", vioce_comment_count=" + vioce_comment_count +
                ", is_buy=" + is_buy +
                ", source='" + source + '\'' +
                ", source_icon='" + source_icon + '\'' +
                ", source_name='" + source_name + '\'' +
                ", source_type=" + source_type +
                ", comeFrom=" + comeFrom +
                ", downQuality=" + downQuality +
                ", parent_id='" + parent_id + '\'' +
                ", parent_type=" + parent_type +
                ", parent_name='" + parent_name + '\'' +
                ", auth_flag='" + auth_flag + '\'' +
                ", isUpdateSate=" + isUpdateSate +
                ", downloadState=" + downloadState +
                ", composed_price_type=" + composed_price_type +
                ", play_flag=" + play_flag +
                ", sample_flag=" + sample_flag +
                ", page=" + page +
                ", sort_order='" + sort_order + '\'' +
                '}';
    }
}
