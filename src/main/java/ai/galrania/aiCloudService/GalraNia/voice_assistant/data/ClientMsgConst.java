package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

// Messages sent to client from server
public class ClientMsgConst
{
	// 来自服务器的消息类型
	public static final int SERVER_MESSAGE_BINDING_SUCCESS = 20001;
}
