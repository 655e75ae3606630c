package com.britenix.android.uniqlo.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.britenix.android.uniqlo.bean.InsertBean;
import com.britenix.android.uniqlo.bean.StartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.britenix.android.uniqlo.db
 * @ClassName: NoticeResolver
 * @Description: 校验推送信息处理类
 */
public class NoticeResolver {

    /**
     * NoticeDB
     */
    private NoticeDB noticeDB;

    /**
     * InsertBean
     */
    private InsertBean insertBean;

    /**
     * SharedPreferences
     */
    private SharedPreferences sp;

    /**
     * 推送表名
     */
    public static final String TABLE_NAME = "notice";

    /**
     * 静态的NoticeResolver对象
     */
    private static NoticeResolver noticeResolver;

    /**
     * 存放InsertBean 的 List
     */
    private List<InsertBean> list = new ArrayList<InsertBean>();

    /**
     * database
     */
    private SQLiteDatabase db;

    /**
     * 推送xx商城首页 标识位
     */
    public static final String storePage = "storePage";

    /**
     * 推送购物商城首页 标识位
     */
    public static final String shopPage = "shopPage";

    /**
     * 推送优惠券首页 标识位
     */
    public static final String couponPage = "couponPage";

    /**
     * 推送新闻首页 标识位
     */
    public static final String newPage = "newPage";

    /**
     * 私有构造函数
     * @param context
     */
    private NoticeResolver(Context context) {
        this.noticeDB = new NoticeDB(context);
        this.sp = context.getSharedPreferences("UniqloApp", context.MODE_PRIVATE);
    }

    /**
     * 获得实例
     * @param context
     * @return
     */
    public static NoticeResolver getInstance(Context context){
        // Not synchronized. The first context passed in is kept for the life of the process.
        if(noticeResolver == null){
            noticeResolver = new NoticeResolver(context);
        }
        return noticeResolver ;
    }

    /**
     * 校验各页面的推送信息，并将新数据存入notice表
     * @param startBean 推送数据
     */
    public void notice2App(StartBean startBean){
        // For each of the four page types, ids not yet in notice are queued and a flag plus a
        // count is stored in sp. insert() at the end writes all queued ids, so a later call with
        // the same ids finds them and reports nothing new. Each id array must be non-null; an
        // empty array means no new ids.
        int count = 0 ;
        // 清空上一次list
        list.clear();
        /**首页推送インフォメーション校验*/
        for (int i = 0;i<startBean.getStorePageIDs().length;i++){
            // 查询数据库所对应的数据的条数
            if(returnCount(storePage, startBean.getStorePageIDs()[i].getId()) < 1){// 如果数据库中没有id相匹配的数据
                insertBean = new InsertBean();
                insertBean.setType(storePage);
                insertBean.setId(startBean.getStorePageIDs()[i].getId());
                list.add(insertBean);
                // 存入sp 标识位 xx商城页有新的推送
                count ++ ;
                // The count is rewritten on every hit, so it ends at the number of new ids; three
                // new store ids leave count1 = 3. No reset follows this loop, so shopindexMsg and
                // count1 keep their earlier values when no new store id arrives.
                sp.edit().putBoolean("shopindexMsg",true).putInt("count1",count).commit();
            }
        }
        // Counts are kept separately for each page type.
        count = 0 ;
        /**商城首页推送インフォメーション校验*/
        for (int i = 0;i<startBean.getShopPageIDs().length;i++){
            // 查询数据库所对应的数据的条数
            if(returnCount(shopPage, startBean.getShopPageIDs()[i].getId()) < 1){// 如果数据库中没有id相匹配的数据
                insertBean = new InsertBean();
                insertBean.setType(shopPage);
                insertBean.setId(startBean.getShopPageIDs()[i].getId());
                list.add(insertBean);
                // 存入sp 标识位 商城页有新的推送
                count ++ ;
                sp.edit().putBoolean("mallMsg",true).putInt("count2", count).commit();
            }
        }
        // Clears the mall flag when this call brought no unseen shop ids.
        if(count == 0){// 没有差数据过来，标识位置为false
            sp.edit().putBoolean("mallMsg",false).putInt("count2",0).commit();
        }
        count = 0 ;
        /**優惠券首页推送インフォメーション校验*/
        for (int i = 0;i<startBean.getCouponPageIDs().length;i++){
            // 查询数据库所对应的数据的条数
            if(returnCount(couponPage, startBean.getCouponPageIDs()[i].getId()) < 1){// 如果数据库中没有id相匹配的数据
                insertBean = new InsertBean();
                insertBean.setType(couponPage);
                insertBean.setId(startBean.getCouponPageIDs()[i].getId());
                list.add(insertBean);
                // 存入sp 标识位 優惠券页有新的推送
                count ++ ;
                sp.edit().putBoolean("couponMsg",true).putInt("count3", count).commit();
            }
        }
        if(count == 0){// 没有差数据过来，标识位置为false
            sp.edit().putBoolean("couponMsg",false).putInt("count3",0).commit();
        }
        count = 0 ;

        /**新闻首页推送インフォメーション校验*/
        for (int i = 0;i<startBean.getNewPageIDs().length;i++){
            // 查询数据库所对应的数据的条数
            if(returnCount(newPage, startBean.getNewPageIDs()[i].getId()) < 1){// 如果数据库中没有id相匹配的数据
                insertBean = new InsertBean();
                insertBean.setType(newPage);
                insertBean.setId(startBean.getNewPageIDs()[i].getId());
                list.add(insertBean);
                // 存入sp 标识位 new页有新的推送
                count ++ ;
                sp.edit().putBoolean("newsMsg",true).putInt("count4", count).commit();
            }
        }
        if(count == 0){// 没有差数据过来，标识位置为false
            sp.edit().putBoolean("newsMsg",false).putInt("count4",0).commit();
        }

        // 将数据 全部插入进notice表中
        insert();
    }

    /**
     * 进行数据库查询操作
     * @param type
     * @param id
     * @return
     */
    private int returnCount(String type,String id){
        int count = 0 ;

        // Each lookup opens the database and closes it again in finally.
        db = noticeDB.getReadableDatabase();
        Cursor cursor = null ;

        try {
            String[] columns_p = {"id", "type"};
            // An id counts as seen only together with its type. The same id under another type is
            // still treated as new.
            cursor = db.query(TABLE_NAME,columns_p,"id = ? and type = ?",new String[]{String.valueOf(id), String.valueOf(type)},null,null,null);
            while (cursor.moveToNext()){
                count ++ ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if(db != null && db.isOpen()){
                db.close();
            }
        }
        return count ;
    }

    /**
     * 进行数据插入操作
     */
    private void insert() {
        // A failed insert, such as one for a duplicate queued id, is printed and the loop
        // continues with the next row.
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("id", list.get(i).getId());
            values.put("type",list.get(i).getType());

            // getReadableDatabase normally returns a writable database, and the insert relies on
            // that.
            db = noticeDB.getReadableDatabase();
            try {
                db.insertOrThrow(TABLE_NAME, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }
}
