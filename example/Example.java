import com.obvolia.b2c.sdk.secret.B2CSignUtil;

/**
 * Example: signs, verifies, encrypts and decrypts the text given as the first argument,
 * with b2c.properties from the classpath or the properties file named as the second argument.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        B2CSignUtil util = args.length > 1 ? new B2CSignUtil(args[1]) : new B2CSignUtil();
        String sign = util.sign(args[0]);
        System.out.println("sign:    " + sign);
        System.out.println("verify:  " + util.verify(args[0], sign));
        String encrypted = util.encrypt(args[0]);
        System.out.println("encrypt: " + encrypted);
        System.out.println("decrypt: " + util.decrypt(encrypted));
    }
}
