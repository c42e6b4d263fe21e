/*
 * Builds TTLV commands for device login: a probe command with two numeric fields, and two forms of
 * the 0x7034 login command. Both login forms derive the same auth string. The Base64-decoded
 * license is turned into hex and joined to the power-up key with a semicolon. The plain form sends
 * the auth string as field 2. The coded form sends it as field 4, with optional pairing and
 * permission fields 5 and 6.
 */
package device.command;

import android.util.Base64;

import com.galrenex.basic.common.utils.HexUtils;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.iot.util.AuthCodeGenerator;
import logger.Logger2;

public class LoginCommandBuilder {
    
    /**
     * 构建带两个数值参数的指令 (0x7039)
     */
    public static QuecTtlvCommandModel buildProbeCommand() {
        QuecTtlvCommandModel model = new QuecTtlvCommandModel();
        int cmd = 0x7039;
        model.setCmd(cmd);
        
        List<TTLVData> list = new ArrayList<>();
        int probeType = 0x1e;
        int enable = 1;
        
        // Both values are widened to long for the numeric constructor, and this form omits the
        // fourth boolean argument that the other builders pass.
        TTLVData probeTypePayload = new TTLVData(1, 2, (long) probeType);
        TTLVData enablePayload = new TTLVData(2, 2, (long) enable);
        
        list.add(probeTypePayload);
        list.add(enablePayload);
        
        model.setPayloads(list);
        return model;
    }
    
    /**
     * 构建登录指令 (0x7034)
     */
    public static QuecTtlvCommandModel buildLoginCommand(String encodeDeviceLicense, String powerUpKey) {
        // Base64 解码后转成16进制字符串，然后把16进制和 key 用;拼接在一起
        String decodeDesc16 = HexUtils.bytesToHexString(Base64.decode(encodeDeviceLicense, Base64.DEFAULT));
        // 生成设备鉴权信息,设备鉴权信息等于 设备 id 和powerUpKey 拼接后生成的
        QuecTtlvCommandModel loginModel = new QuecTtlvCommandModel();
        // The generator's input is hex, then ";", then the key; for example, two decoded license
        // bytes give four hex characters before the semicolon.
        String loginPw = AuthCodeGenerator.generate(decodeDesc16 + ";" + powerUpKey);
        List<TTLVData> list = new ArrayList<>();
        // The plain login sends the auth string as field 2, while the coded form uses field 4.
        list.add(new TTLVData(2, 3, loginPw.getBytes(), true));
        loginModel.setCmd(0x7034);
        loginModel.setPayloads(list);
        return loginModel;
    }
    
    /**
     * 构建带配对码的登录指令 (0x7034)
     */
    public static QuecTtlvCommandModel buildLoginCommandWithCodes(String encodeDeviceLicense, String powerUpKey, String category, String permission) {
        // Base64 解码后转成16进制字符串，然后把16进制和 key 用;拼接在一起
        String decodeDesc16 = HexUtils.bytesToHexString(Base64.decode(encodeDeviceLicense, Base64.DEFAULT));
        // 生成设备鉴权信息,设备鉴权信息等于 设备 id 和powerUpKey 拼接后生成的
        QuecTtlvCommandModel loginModel = new QuecTtlvCommandModel();
        String loginPw = AuthCodeGenerator.generate(decodeDesc16 + ";" + powerUpKey);
        List<TTLVData> list = new ArrayList<>();
        
        // 添加设备鉴权信息
        list.add(new TTLVData(4, 3, loginPw.getBytes(), true));
        
        // 添加配对码（如果存在）
        if (category != null && category.getBytes().length >= 16) {
            // 自动截取最后16个字节
            byte[] fullBytes = category.getBytes();
            // Reached only with 16 or more bytes, and only the last 16 are kept; for example, a
            // 20-byte category keeps bytes 4 through 19.
            byte[] truncatedBytes = Arrays.copyOfRange(fullBytes, fullBytes.length - 16, fullBytes.length);
            list.add(new TTLVData(5, 3, truncatedBytes, true));
        } else {
            // Null or shorter input is only logged, so field 5 is left out and the build still
            // completes.
            Logger2.e("CmdLoginModelBuilder", "shareCode is null or shareCode length < 16");
        }

        // Field 6 is added only when a permission is given; without one, the command is sent with
        // fewer fields instead of failing.
        if (permission != null) {
            list.add(new TTLVData(6, 3, permission.getBytes(), true));
        } else {
            Logger2.e("CmdLoginModelBuilder", "permCode is null");
        }
        
        loginModel.setCmd(0x7034);
        loginModel.setPayloads(list);
        return loginModel;
    }
}
