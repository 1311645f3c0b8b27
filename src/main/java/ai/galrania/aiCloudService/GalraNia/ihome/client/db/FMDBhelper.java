/*
 * Supplies the "fm.db" database: on first use it copies the file from the app's assets into the
 * database directory, then opens it directly with SQLiteDatabase. getInstance stores the context,
 * opens the file when no open handle exists, hands the handle to FMInfo.setDb, and creates the
 * single helper lazily. All of this state is static and shared by every caller. The
 * SQLiteOpenHelper callbacks are empty, so schema and rows come only from the asset copy.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FMDBhelper extends SQLiteOpenHelper {
	private static final String TAG = "FM_DB_HELPER";
	private static final String DATABASE_NAME = "fm.db";
	
	/**
	 * getInstance sets this before the private constructor runs, and the constructor passes it to
	 * SQLiteOpenHelper.
	 */
	private static Context mContext;  
  
    private static FMDBhelper mInstance = null;  
    
    private static SQLiteDatabase mFMDB = null;
    

    private FMDBhelper() { 
        super(mContext, DATABASE_NAME, null, 1); 
    }  

    /**
     * init database
     */
    public static SQLiteDatabase openDatabase(Context context)
    {
        File jhPath = context.getDatabasePath(DATABASE_NAME);
        //查看数据库文件是否存在
        if (jhPath.exists()) {
            //存在则直接返回打开的数据库
            return mFMDB = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
        } else {
            //不存在先创建文件夹
            File path = jhPath.getParentFile();
            // mkdir creates only the last directory level and also returns false when the
            // directory already exists. Either outcome is only logged, and the copy is attempted
            // regardless.
            if (path.mkdir()) {
                Log.i(TAG,"创建成功");
            } else {
                Log.i(TAG,"创建失败");
            }
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getAssets().open("fm.db"); //这个就是.db文件
                fos = new FileOutputStream(jhPath); //文件输出流

                // Copies in 1 KB chunks until read signals the end of the stream.
                byte[] buffer = new byte[1024];
                int count = 0; //开始复制
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                //刷新缓冲区
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();

                // A failed copy returns null. getInstance then passes that null to FMInfo.setDb,
                // which ignores it.
                return null;
            } finally {
                // On success the streams were already closed in the try block; closing them here
                // also covers the error path.
                closeQuietly(fos);
                closeQuietly(is);
            }

            //数据库文件刚从assets复制出来，需要重新打开它
            return openDatabase(context);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
  
	public static FMDBhelper getInstance(Context context) {  
        mContext = context; 
        // The database is opened only when no open handle exists yet.
        if (mFMDB == null || !mFMDB.isOpen()) {
            FMInfo.setDb(openDatabase(mContext));
        }
        if (mInstance == null) {  
            mInstance = new FMDBhelper();  
        }  
        return mInstance;  
    }  
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Closing leaves mFMDB non-null but no longer open, so the next getInstance reopens the file.
	 */
	public void closeDB(){
		if(mFMDB != null){
			mFMDB.close();
		}
	}
}
