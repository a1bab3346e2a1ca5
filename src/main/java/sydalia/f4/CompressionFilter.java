package sydalia.f4;

/**
 * The compression filter: a Huffman code built from the tally of the byte values in the
 * dictionary. An encoded string is one byte holding the count of unused bits in its last byte,
 * then the codes, first bit highest.
 */
public class CompressionFilter {
    int[] tally;

    // the code tree: nodes 0..255 are the byte values, the ones above are inner nodes
    int[] left = new int[511];
    int[] right = new int[511];
    int root = -1;

    // the code of each byte value, its bits in the low codeLength bits; length 0: no code
    int[] code = new int[256];
    int[] codeLength = new int[256];

    public void setTally(int[] tally) {
        this.tally = tally;
    }

    /**
     * Builds the code from the dictionary and the tally given before; a byte value counted 0
     * has no code.
     */
    public void setDictionary(byte[] dict) {
        int[] weight = new int[511];
        boolean[] open = new boolean[511];
        int next = 256;
        for (int i = 0; i < dict.length; i++) {
            int b = dict[i] & 0xff;
            if (tally[i] > 0) {
                weight[b] = tally[i];
                open[b] = true;
                root = b;
            }
        }
        while (true) {
            int a = lightest(weight, open, -1);
            int b = lightest(weight, open, a);
            if (b < 0) {
                break;
            }
            left[next] = a;
            right[next] = b;
            weight[next] = weight[a] + weight[b];
            open[a] = open[b] = false;
            open[next] = true;
            root = next++;
        }
        if (root >= 0) {
            assign(root, 0, root < 256 ? 1 : 0);
        }
    }

    /**
     * Encodes ba; null when one of its bytes has no code.
     */
    public byte[] encode(byte[] ba) {
        int bits = 0;
        for (int i = 0; i < ba.length; i++) {
            if (codeLength[ba[i] & 0xff] == 0) {
                return null;
            }
            bits += codeLength[ba[i] & 0xff];
        }
        byte[] out = new byte[1 + (bits + 7) / 8];
        out[0] = (byte) ((8 - bits % 8) % 8);
        int at = 8;
        for (int i = 0; i < ba.length; i++) {
            int b = ba[i] & 0xff;
            for (int k = codeLength[b] - 1; k >= 0; k--, at++) {
                if ((code[b] >> k & 1) != 0) {
                    out[at / 8] |= 0x80 >> at % 8;
                }
            }
        }
        return out;
    }

    /**
     * The reverse of encode.
     */
    public byte[] decode(byte[] in) {
        int end = in.length * 8 - in[0];
        byte[] out = new byte[end];
        int n = 0;
        for (int at = 8; at < end; n++) {
            int node = root;
            do {
                boolean one = (in[at / 8] & 0x80 >> at % 8) != 0;
                at++;
                if (node >= 256) {
                    node = one ? right[node] : left[node];
                }
            } while (node >= 256);
            out[n] = (byte) node;
        }
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }

    int lightest(int[] weight, boolean[] open, int skip) {
        int found = -1;
        for (int i = 0; i < open.length; i++) {
            if (open[i] && i != skip && (found < 0 || weight[i] < weight[found])) {
                found = i;
            }
        }
        return found;
    }

    void assign(int node, int bits, int length) {
        if (node < 256) {
            code[node] = bits;
            codeLength[node] = length;
        } else {
            assign(left[node], bits << 1, length + 1);
            assign(right[node], bits << 1 | 1, length + 1);
        }
    }
}
