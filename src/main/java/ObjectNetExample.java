import sydalia.f2.ObjectNetClient;

/**
 * Example of the ObjectNet client: connects, executes one operation, prints the reply code and
 * closes. Usage: ObjectNetExample host port user password [nocompress]
 */
public class ObjectNetExample {

    public static void main(String[] args) {
        ObjectNetClient client = new ObjectNetClient(args[0], Integer.parseInt(args[1]), args[2], args[3]);
        int code = client.connect(!(args.length > 4 && args[4].equals("nocompress")));
        System.out.println("connect: " + code);
        if (code == 0) {
            System.out.println("reply: " + client.execute(ObjectNetClient.CODE_1, "list the orders of today"));
            client.close();
        }
    }
}
