/*
 * Describes a function button in one of three ways: two resource ids, a network image URI with
 * text, or a resource image with text. Fields a constructor doesn't set stay 0 or null.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

/**
 * FunctionButton实体类型
 *
 */
public class FunctionEntity {

	private int image; // 图片
	private int title; //标题
	private String netImage;//网络图片
	private String nTitle;//网络名称

	public FunctionEntity(int img, int tit) {
		this.image = img;
		this.title = tit;
		
	}
	public FunctionEntity(String imgUri, String title) {
		this.netImage = imgUri;
		this.nTitle = title;
	}
	
	public FunctionEntity(int img, String title) {
		this.image = img;
		this.nTitle = title;
	}
	
	
	/**
	 * 得到图片id
	 */
	public int getImageResourceID() {
		return image;
	}
	
	public int getTitleResourceID() {
		return title;
	}

	/**
	 * 网络图片地址
	 * @return String
	 */
	public String getImageUri() {
		return netImage;
	}
	
	/**
	 * 网络图片文字
	 */
	public String getTitle() {
		return nTitle;
	}
}
