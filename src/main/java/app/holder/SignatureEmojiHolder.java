/*
 * Bundles several unrelated jobs behind four untyped slots (owner, key, source, state). Each
 * constructor fills the slots for one job, and only the matching methods read them back through
 * casts. The jobs are an RSA signer for TLS, a codepoint index built from emoji metadata, the
 * squaring matrix of a polynomial ring with its inverse, a meta-schema builder, Room statement
 * runners, a text fitter that loads image spans through Picasso, a message offerer that starts a
 * consumer coroutine, a chain of throwable snapshots, and a PackController provider. Because every
 * method casts the slots to its own job's types, the constructor that was used decides which
 * methods can be called.
 */
package app.holder;

import app.tracking.FormatKeyword;
import app.tracking.Keyword;
import app.tracking.KeywordType;
import app.tracking.KeywordTypes;
import app.tracking.MetaSchema;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.emoji2.text.MetadataRepo.Node;
import androidx.emoji2.text.EmojiMetadata;

import app.oblanex.PackController;
import app.oblanex.PackListener;
import app.oblanex.PackStore;

import asn1.NullValue;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Action;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Request;
import com.squareup.picasso.Request.Builder;
import com.squareup.picasso.Utils;
import com.squareup.picasso.TargetAction;

import serialization.internal.TaggedSerializers;

import tls.SignatureAndHash;
import tls.TlsAlertException;
import tls.TlsHelpers;

import app.security.AppUtils;
import app.security.BinaryImage;

import app.util.Preconditions2;
import app.util2.ReflectHelpers;

import channels.ChannelResults;
import channels.ClosedResult;
import channels.FailedResult;
import channels.MessageChannel;
import closing.ChannelClosedException;
import coroutines.Scope;
import navigation.instruction.CollapsiblePart;
import navigation.instruction.ImageSpanInfo;
import navigation.instruction.ImageSpanLoader;
import navigation.instruction.SpanTarget;
import navigation.instruction.SuffixMap;
import navigation.instruction.TextPart;
import digest.AlgorithmId;
import digest.DigestRecord;
import flatbuf.EmojiMetadataList;
import flatbuf.FlatTable;
import formats.Format;
import app.resources.FieldPolynomial;
import app.resources.GaloisField;
import inject.LazyValue;
import inject.LazyValues;
import inject.ValueProvider;
import jcasign.CryptoContext;
import jcasign.VerifyingStreamSigner;
import params.ParameterSet;
import persistence.SharedStatementHolder;
import androidx.room.RoomDatabase;
import signing.RawSigner;
import signing.StreamSigner;
import sqlite.BoundStatement;
import store.ConsumeMessages;
import store.Message;
import trace.StackTrimmer;

  /**
   * Four-slot holder whose slots are used by several roles depending on the constructor:
   * a <code>Signature</code> based signer, an emoji metadata index, the squaring matrix of a
   * polynomial ring, a schema builder and a database statement runner.
   */
public final class  SignatureEmojiHolder
  implements ValueProvider,RawSigner
{

    /**
     * The public key for the signer, the Node trie for emoji, the array of reduced squares for the
     * field constructor, the schema URI, the statement holder for executeUpdate, the TextView for
     * render, the message channel for offer, the image name, or the trimmed stack trace, depending
     * on the constructor.
     */
    public Object source;

    /**
     * The CryptoContext, the emoji metadata list, the Galois field, the keyword map, the
     * RoomDatabase, the ImageSpanLoader, the coroutine scope, the base address, or the exception
     * message, depending on the role.
     */
    public Object owner;

    /**
     * The private key, the char array of codepoints, the ring polynomial, the format map, the
     * fitter with collapse levels, or the exception class name, depending on the role.
     */
    public Object key;

    /**
     * The cached Signature, the inverse squaring matrix, the schema's "id" string, the clear
     * statement holder, the parts list for render, the pending-message counter for offer, or the
     * holder for the next cause in a chain.
     */
    public Object state;

    /**
     * The integer picks one of three fixed slot layouts (2, 6 or 12); any other value leaves all
     * four slots null.
     */
    public SignatureEmojiHolder(int i) {
        switch (i) {
            case 2:
                    this.owner = new app.solver.TypedHolder(256, 0);
                    this.key = new app.solver.TypedHolder(256, 0);
                    this.source = new app.solver.TypedHolder(256, 0);
                    this.state = new app.solver.SolverVariable[32];
                break;

            case 6:
                this.owner = null;
                this.key = new ArrayList();
                this.source = null;
                this.state = "";
                break;

            case 12:
                    this.state = new route.RouteHolder();
                    this.source = new app.oblanex.Utils();
                    app.model2.ModelHolder holder = new app.model2.ModelHolder();
                    holder.state = new options.ModelOptions();
                    this.owner = holder;
                    this.key =
                            new appbar.TaggedDelegate(
                                    27);
                break;
    }
}

/**
 * Sets up the schema builder: addKeywords fills the owner map, addFormats fills the key map, and
 * build passes source as the URI and "id" as the second string of the MetaSchema.
 */
public SignatureEmojiHolder(String uri) {
        this.owner = new HashMap();
        this.key = new HashMap();
  this.state = "id";
  this.source = uri;
}

    /**
     * Signs with the cached NoneWithRSA Signature, then re-initialises that object to verify and
     * checks the new signature against the public key before returning it. Any failure becomes a
     * TLS alert 80 (internal_error).
     */
    @Override
    public final byte[] generateRawSignature(SignatureAndHash algorithm, byte[] bArray) throws IOException {
        try {
            Signature signature = this.getSignature();
            // With a null algorithm the bytes are signed exactly as passed in; otherwise only
            // signature type 1 is accepted and the hash bytes are wrapped first.
            if (algorithm != null) {
                if (1 != algorithm.signature) {
                    throw new IllegalStateException("Invalid algorithm: ".concat(String.valueOf(algorithm)));
                }
                // RSA signs the DER-encoded digest info of the given hash
                byte[] byArray = new DigestRecord(new AlgorithmId(TlsHelpers.hashAlgorithmOid(algorithm.hash), NullValue.INSTANCE), bArray).getEncoded();
                bArray = byArray;
            }
            // NoneWithRSA applies no hashing of its own, so the bytes signed here are the final
            // input to the RSA padding.
            signature.update(bArray, 0, bArray.length);
            byte[] byArray = signature.sign();
            // Switching the same object to verify mode discards its signing state, which is why
            // state is cleared in the finally block.
            signature.initVerify((PublicKey) this.source);
            signature.update(bArray, 0, bArray.length);
            if (!signature.verify(byArray)) {
                throw new TlsAlertException((short) 80, null, null);
            }
            return byArray;
        } catch (GeneralSecurityException e) {
            throw new TlsAlertException((short) 80, null, e);
        } finally {
            // The cached Signature is now in verify mode or has failed, so it is dropped here and
            // the next getSignature call builds and initialises a fresh signing instance.
            this.state = null;
        }
    }

    /**
     * Returns a streaming signer only for signature type 1 when the SunMSCAPI provider is
     * registered; in every other case it returns null.
     */
    @Override
    public final StreamSigner getStreamSigner(SignatureAndHash algorithm) throws TlsAlertException {
        if (algorithm == null) {
            return null;
        }

        int signatureType = algorithm.signature;
        if (1 == signatureType
        ) {

            // When the provider is registered but the cached Signature comes from a different
            // provider, the method returns null; when getSignature throws, the provider check is
            // skipped and a stream signer is still built.
            if (Security.getProvider("SunMSCAPI") != null) {
                try {
                    Signature signature = this.getSignature();
                    Provider provider = signature.getProvider();
                    if (provider == null) {
                        return null;
                    }
                    if (!"SunMSCAPI".equals(provider.getName())) {
                        return null;
                    }
                }
                catch (GeneralSecurityException e) {
                    // without a usable signature the provider is not checked
                }

                CryptoContext context = (CryptoContext)this.owner;
                PrivateKey privateKey =  (PrivateKey)this.key;
         PublicKey publicKey =  (PublicKey)this.source;

                // The same name is used for both Signature instances so the verifier checks
                // exactly what the signer produced.
                String algorithmName = Preconditions2.algorithmName(algorithm);
                try {
  Signature signature =
          context.helper.createSignature(algorithmName);
                    Signature signature2 = context.helper.createSignature(algorithmName);
                    signature.initSign(privateKey, context.random);
                    signature2.initVerify(publicKey);
               // Pairs a signing instance, seeded from the context's random source, with a
               // verifying instance on the public key, so the streamed data can be checked after
               // signing.
               VerifyingStreamSigner streamSigner = new VerifyingStreamSigner(signature, signature2);

                    return streamSigner;
                } catch (GeneralSecurityException e) {
                    throw new TlsAlertException((short) 80, null, e);
                }
            }
        }

        return null;
    }

    /**
     * Builds a lookup of emoji codepoints from a FlatBuffers metadata list and keeps the typeface
     * in state.
     */
    public SignatureEmojiHolder(Typeface typeface, EmojiMetadataList metadataList) {
        this.state = typeface;
        this.owner = metadataList;
        this.source = new Node(1024);
        FlatTable list = (EmojiMetadataList) owner;
        // FlatBuffers field slot 6 is the second field of the table; offset returns 0 when it is
        // absent, and then the count is 0 and no entries are read.
        int vectorOffset = list.offset(6);
        int count;
        if (vectorOffset != 0) {
            int position = vectorOffset + list.position;
            int vectorStart = list.buffer.getInt(position) + position;
            count = list.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        // Two chars are reserved per entry because Character.toChars writes a supplementary
        // codepoint as a surrogate pair; for example, entry 3 writes to index 6 and, when needed,
        // index 7.
        key = new char[count * 2];
        FlatTable list2 = (EmojiMetadataList) owner;
        int vectorOffset2 = list2.offset(6);
        int n;
        if (vectorOffset2 != 0) {
            int position = vectorOffset2 + list2.position;
            int vectorStart = list2.buffer.getInt(position) + position;
            n = list2.buffer.getInt(vectorStart);
        } else {
            n = 0;
        }
        // The count is read a second time from the same vector, so n always matches the size used
        // to allocate key.
        for (int index = 0; index < n; ++index) {
            EmojiMetadata metadata =  new EmojiMetadata(this, index);
            FlatTable item = metadata.c();
            int idOffset = item.offset(4);
          // Field slot 4 of each entry holds its codepoint; when the field is absent, codepoint 0
          // is written instead.
          Character.toChars(
                    idOffset != 0 ? item.buffer.getInt(idOffset + item.position) : 0, (char[])key, index * 2);
            boolean bl = metadata.b() > 0;
            androidx.core.util.Preconditions.checkArgument(bl, "invalid metadata codepoint length");
            ((Node)source).a(metadata, 0, metadata.b() - 1);
        }
    }

    /**
     * Creates the NoneWithRSA Signature on first use and caches it in state. The owner slot must
     * hold a CryptoContext and the key slot a PrivateKey.
     */
    public final Signature getSignature()
  throws InvalidKeyException,
  NoSuchAlgorithmException {
        if (this.state == null) {
            Signature signature = ((CryptoContext)this.owner).helper.createSignature("NoneWithRSA");
            this.state = signature;
            signature.initSign((PrivateKey)this.key, ((CryptoContext)this.owner).random);
        }
        return  (Signature)this.state;
    }

    /**
     * Keeps only the parameter set in owner and leaves the other three slots null.
     */
    public SignatureEmojiHolder(ParameterSet parameters) {
        this.key = null;
        this.source = null;
        this.state = null;
        this.owner = parameters;
    }

    /**
     * Stores the four values unchanged; buildImage, get, offer and the statement runners expect
     * specific types in each slot.
     */
    public SignatureEmojiHolder(Object owner, Object key, Object source, Object state) {
        this.owner = owner;
        this.key = key;
        this.source = source;
        this.state = state;
    }

    /**
     * Builds the squaring matrix of the ring over the given field and its inverse.
     */
    public SignatureEmojiHolder(GaloisField field, FieldPolynomial ringPolynomial) {
        // Afterwards source holds x^(2i) mod the ring polynomial for each i below n, and state
        // holds the inverse of that matrix, with each polynomial serving as one row.
        this.owner = field;
        this.key = ringPolynomial;
        int[] ringCoefficients = ringPolynomial.coefficients;
        int n = ringCoefficients.length - 1;
        // The top stored coefficient must be nonzero; otherwise n becomes -1 and allocating the
        // array below throws NegativeArraySizeException.
        if (ringCoefficients[n] == 0) {
            n = -1;
        }
        this.source = new FieldPolynomial[n];
        int row = 0;
        int half;
        // for the lower half x^(2i) needs no reduction
        while (true) {
            // For example, with n = 5, half is 2: rows 0 and 1 get x^0 and x^2 directly, and rows
            // 2 to 4 get x^4, x^6 and x^8 after reduction.
            half = n >> 1;
            if (row >= half) {
                break;
            }
            int exponent = row << 1;
            int[] monomial = new int[exponent + 1];
            monomial[exponent] = 1;
            FieldPolynomial[] squares = (FieldPolynomial[]) this.source;
            GaloisField ringField = (GaloisField) this.owner;
            squares[row] = new FieldPolynomial(ringField, monomial);
            row++;
        }
        // for the upper half x^(2i) is reduced modulo the ring polynomial
        for (; half < n; half++) {
            // x^4 with n = 5 has a lower degree than the divisor, so the reduction loop does not
            // run and the monomial is stored unchanged.
            int exponent = half << 1;
            int[] monomial = new int[exponent + 1];
            monomial[exponent] = 1;
            GaloisField ringField = (GaloisField) this.owner;
            FieldPolynomial square = new FieldPolynomial(ringField, monomial);
            FieldPolynomial[] squares = (FieldPolynomial[]) this.source;
            FieldPolynomial divisor = (FieldPolynomial) this.key;
            int[] dividend = square.coefficients;
            int[] divisorCoefficients = divisor.coefficients;
            int divisorDegree = FieldPolynomial.degreeOf(divisorCoefficients);
            if (divisorDegree == -1) {
                throw new ArithmeticException("Division by zero");
            }
            int length = dividend.length;
            int[] remainder = new int[length];
            int leadIndex = FieldPolynomial.degreeOf(divisorCoefficients);
            // The inverse of the divisor's leading coefficient is computed once and reused in
            // every reduction step.
            int leadInverse = ringField.inverse(leadIndex == -1 ? 0 : divisorCoefficients[leadIndex]);
            System.arraycopy(dividend, 0, remainder, 0, length);
            int factor;
            int[] shifted;
            // Each pass scales the divisor, shifted up by the degree difference, by factor and
            // adds it to the remainder; the loop stops once the remainder's degree falls below the
            // divisor's.
            for (; divisorDegree <= FieldPolynomial.degreeOf(remainder); remainder = square.add(square.multiplyByElement(factor, shifted), remainder)) {
                int remainderDegree = FieldPolynomial.degreeOf(remainder);
                // factor is the remainder's leading coefficient times the divisor's inverse
                // leading coefficient, multiplied within the field.
                factor = TaggedSerializers.multiplyInField(remainderDegree == -1 ? 0 : remainder[remainderDegree], leadInverse, ringField.polynomial);
                int shift = FieldPolynomial.degreeOf(remainder) - divisorDegree;
                int shiftedDegree = FieldPolynomial.degreeOf(divisorCoefficients);
                if (shiftedDegree == -1) {
                    shifted = new int[1];
                } else {
                    // The divisor's coefficients are copied in at offset shift, which multiplies
                    // the divisor by x^shift.
                    shifted = new int[shiftedDegree + shift + 1];
                    shiftedDegree++;
                    System.arraycopy(divisorCoefficients, 0, shifted, shift, shiftedDegree);
                }
            }
            squares[half] = new FieldPolynomial(ringField, remainder);
        }

        // Elimination works on deep copies of the rows, so the squares kept in source stay as
        // computed.
        int[] coefficients = ((FieldPolynomial) this.key).coefficients;
        int size = coefficients.length - 1;
        if (coefficients[size] == 0) {
            size = -1;
        }
        FieldPolynomial[] matrix =  new FieldPolynomial[size];
        int last = size - 1;
        for (int i = last; i >= 0; --i) {
            FieldPolynomial original = ((FieldPolynomial[]) this.source)[i];
            FieldPolynomial copy =  new FieldPolynomial();
            copy.field = original.field;
            copy.degree = original.degree;
            int[] originalCoefficients = original.coefficients;
            int[] copied = new int[originalCoefficients.length];
            System.arraycopy(originalCoefficients, 0, copied, 0, originalCoefficients.length);
            copy.coefficients = copied;
            matrix[i] = copy;
        }
        // state starts as the identity, with row i equal to x^i; every row operation below is
        // repeated on it, so it ends up holding the inverse.
        this.state = new FieldPolynomial[size];
        for (; last >= 0; --last) {
            FieldPolynomial[] inverse = (FieldPolynomial[])this.state;
            GaloisField ringField = (GaloisField) this.owner;
    FieldPolynomial unit =  new FieldPolynomial();
            unit.field = ringField;
            unit.degree = last;
            (unit.coefficients = new int[last + 1])[last] = 1;
            inverse[last] = unit;
        }

        // Gauss-Jordan elimination, applying every step to the identity as well
        for (int column = 0; column < size; ++column) {
            // When the diagonal entry is zero, the first lower row with a nonzero entry in this
            // column is swapped in, in both matrices.
            if (matrix[column].coefficient(column) == 0) {
                int found = 0;
                for (int other = column + 1; other < size; ++other) {
                    if (matrix[other].coefficient(column) != 0) {
                        FieldPolynomial swapped = matrix[column];
                        matrix[column] = matrix[other];
                        matrix[other] = swapped;
                        FieldPolynomial[] inverse = (FieldPolynomial[])this.state;
                        FieldPolynomial swappedInverse = inverse[column];
                        inverse[column] = inverse[other];
                        inverse[other] = swappedInverse;
                        found = 1;
                        // Setting other to size ends the search after the first swap.
                        other = size;
                    }
                }
                if (found == 0) {
                    throw new ArithmeticException("Squaring matrix is not invertible.");
                }
            }

            // The pivot row is scaled by the pivot's inverse so that its diagonal entry becomes 1.
            int pivot = matrix[column].coefficient(column);
            int pivotInverse = ((GaloisField)this.owner).inverse(pivot);
            FieldPolynomial pivotRow = matrix[column];
            if (!pivotRow.field.contains(pivotInverse)) {
                throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
            }
            pivotRow.coefficients = pivotRow.multiplyByElement(pivotInverse, pivotRow.coefficients);
            pivotRow.updateDegree();
            FieldPolynomial inverseRow = ((FieldPolynomial[])this.state)[column];
            if (!inverseRow.field.contains(pivotInverse)) {
                throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
            }
            inverseRow.coefficients = inverseRow.multiplyByElement(pivotInverse, inverseRow.coefficients);
            inverseRow.updateDegree();
            // Every other row with a nonzero entry in this column has that entry cancelled by
            // adding factor times the pivot row, and the identity side receives the same update.
            for (int other = 0; other < size; ++other) {
                if (other == column) continue;
                int factor = matrix[other].coefficient(column);
                if (factor == 0) continue;
                FieldPolynomial rowSource = matrix[column];
                GaloisField rowField = rowSource.field;
                if (!rowField.contains(factor)) {
                    throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
                }
                FieldPolynomial scaledRow =  new FieldPolynomial(rowField, rowSource.multiplyByElement(factor, rowSource.coefficients));
                FieldPolynomial inverseSource = ((FieldPolynomial[])this.state)[column];
                GaloisField inverseField = inverseSource.field;
                if (!inverseField.contains(factor)) {
                    throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
                }
                FieldPolynomial scaledInverse =  new FieldPolynomial(inverseField, inverseSource.multiplyByElement(factor, inverseSource.coefficients));
                FieldPolynomial target = matrix[other];
                target.coefficients = target.add(target.coefficients, scaledRow.coefficients);
                target.updateDegree();
                FieldPolynomial inverseTarget = ((FieldPolynomial[])this.state)[other];
                inverseTarget.coefficients = inverseTarget.add(inverseTarget.coefficients, scaledInverse.coefficients);
                inverseTarget.updateDegree();
            }
        }
    }

    /**
     * Snapshots a throwable's message, class name and trimmed stack trace, then follows the cause
     * chain, building one holder per cause.
     */
    public SignatureEmojiHolder(Throwable th, StackTrimmer trimmer) {
        this.owner = th.getLocalizedMessage();
        this.key = th.getClass().getName();
        this.source = trimmer.trim(th.getStackTrace());
        // The recursion stops at the first throwable whose cause is null.
        th = th.getCause();
         this.state = th != null ? new SignatureEmojiHolder(th, trimmer) : null;
    }

    /**
     * The store and the listener are resolved at once, while the key and source providers are
     * wrapped lazily. Each call builds a new PackController.
     */
    @Override
    public final Object get() {
        Object store = ((ValueProvider)this.owner).get();
        LazyValue keyValue = LazyValues.lazy((ValueProvider)this.key);
        LazyValue sourceValue = LazyValues.lazy((ValueProvider)this.source);
        Object listener = ((ValueProvider)this.state).get();
        return new PackController((PackStore) store, (PackListener) listener, keyValue, sourceValue);
    }

    /**
     * Formats are keyed by name, so a later format with the same name replaces an earlier one.
     */
    public final void addFormats(ArrayList values) {
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            Format format = (Format)iterator.next();
            ((Map)this.key).put(format.name, format);
        }
    }

    /**
     * Keywords are keyed by their value, so duplicates keep the last one added.
     */
    public final void addKeywords(List values) {
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            Keyword keyword = (Keyword)iterator.next();
            ((Map)this.owner).put(keyword.getValue(), keyword);
        }
    }

    /**
     * Copies the keywords into a new map, then always adds a FormatKeyword built from the
     * collected formats under the format keyword's value.
     */
    public final MetaSchema build() {
        Map keywords = (Map)this.owner;
        Map formats = (Map)this.key;
        HashMap map = new HashMap();
        Iterator iterator = keywords.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String string = (String)entry.getKey();
            Keyword keyword = (Keyword)entry.getValue();
            // A format entry that is already a FormatKeyword is skipped because it is replaced
            // below; any other keyword under that name is rejected.
            if (KeywordTypes.FORMAT.value.equals(string)) {
                if (keyword instanceof FormatKeyword) continue;
                throw new IllegalArgumentException("Overriding the keyword 'format' is not supported");
            }

            map.put(keyword.getValue(), keyword);
        }
        KeywordType formatType = KeywordTypes.FORMAT;
        FormatKeyword formatKeyword = new FormatKeyword(formatType, formats);
        map.put(formatType.value, formatKeyword);
      MetaSchema metaSchema =  new MetaSchema((String) this.source,(String) this.state,map);

        return metaSchema;
    }

    /**
     * Base address, size and name are required, and state may stay null. With owner and key both
     * null, the message ends in " baseAddress size".
     */
    public final BinaryImage buildImage() {
        String string = this.owner == null ? " baseAddress" : "";
        if (this.key == null) {
            string = string.concat(" size");
        }
        if (this.source == null) {
            string = ReflectHelpers.join(string, " name");
        }
        if (!string.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(string));
        }
        BinaryImage image = new BinaryImage((Long)this.owner, (Long)this.key, (String)this.source, (String)this.state);
        return image;
    }

    /**
     * Binds the argument to parameter 1 and runs the statement inside a transaction. The finally
     * block ends the transaction and returns the statement to its holder even when the update
     * throws.
     */
    public final void executeUpdate(String string) {
        ((RoomDatabase)this.owner).assertNotSuspendingTransaction();
        BoundStatement statement = ((SharedStatementHolder)this.source).acquire();
        // A null argument is bound as SQL NULL instead of being passed to bindString.
        if (string == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, string);
        }
        ((RoomDatabase)this.owner).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((RoomDatabase)this.owner).setTransactionSuccessful();
        }
        finally {
            ((RoomDatabase)this.owner).endTransaction();
            ((SharedStatementHolder)this.source).release(statement);
        }
    }

    /**
     * Same flow as executeUpdate, except that the statement comes from the holder in state and
     * takes no parameters.
     */
    public final void executeClear() {
        ((RoomDatabase)this.owner).assertNotSuspendingTransaction();
        BoundStatement statement = ((SharedStatementHolder)this.state).acquire();
        ((RoomDatabase)this.owner).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((RoomDatabase)this.owner).setTransactionSuccessful();
        }
        finally {
            ((RoomDatabase)this.owner).endTransaction();
            ((SharedStatementHolder)this.state).release(statement);
        }
    }

    /**
     * Collapses parts until the text fits the view, then starts loading the pending image spans.
     */
    public final void render() {

  TextView textView = (TextView)this.source;
        List list = (List)this.state;
        ItemClickListener fitter = (ItemClickListener)this.key;

  String text = ItemClickListener.joinText(list);
        // levels maps a collapse level to the indices of the parts that collapse at that level;
        // when it is empty, the text is set without fitting.
        if (!((Map)fitter.levels).isEmpty()) {
            int maxLevel = (Integer)Collections.max(((Map)fitter.levels).keySet());
            int level = 0;
            while (true) {
                TextPaint textPaint = textView.getPaint();
                Paint paint = new Paint(textPaint);
                float width = paint.measureText(text);

                // The width is measured on a copy of the view's paint; the loop ends as soon as
                // the text is narrower than the view. A view that has not been laid out reports
                // width 0, so every level collapses.
                if (!(width >= (float)textView.getWidth())) {
                    break;
                }
                // For example, with levels {0:[2], 1:[0,3]} and text that is still too wide, part
                // 2 collapses, then parts 0 and 3, and level 2 exceeds the maximum of 1.
                if (level > maxLevel) {
                    break;
                }
                Map map = (Map)fitter.levels;
                int current = level++;

                // Levels with no entry are skipped without rejoining the text.
                List indices = (List)map.get(current);
                if (indices != null) {
                    Iterator iterator = indices.iterator();
                    while (iterator.hasNext()) {
                        int index = (Integer)iterator.next();
                        ((CollapsiblePart)list.get(index)).collapsed = true;
                    }
                    text = ItemClickListener.joinText(list);
                }
            }
            ((Map)fitter.levels).clear();
        }

        textView.setText(text);
  TextView target = (TextView)this.source;
  List parts = (List)this.state;
        ImageSpanLoader spanLoader = (ImageSpanLoader)this.owner;
        if (((List)spanLoader.pendingSpans).isEmpty()) {
            return;
        }

        // Each pending span takes its text from the part at its index, so spans point at the
        // parts' current text.
        Iterator spanIterator = ((List)spanLoader.pendingSpans).iterator();
        while (spanIterator.hasNext()) {
            ImageSpanInfo span = (ImageSpanInfo)spanIterator.next();
            span.text = ((TextPart)parts.get(span.partIndex)).text;
        }

        CharSequence charSequence = target.getText();
        // All targets built in this pass share one SpannableString copied from the text just set.
        SpannableString spannableString = new SpannableString(charSequence);
        Iterator pendingIterator = ((List)spanLoader.pendingSpans).iterator();
        while (pendingIterator.hasNext()) {
            ImageSpanInfo span = (ImageSpanInfo)pendingIterator.next();
            List targets = (List)spanLoader.pendingTargets;
            List spans = (List)spanLoader.pendingSpans;

        com.google.android.material.datepicker.j_2 callback =  new com.google.android.material.datepicker.j_2(spanLoader, 14);
            // Each target holds the view, the shared spannable, the span list, its span and a
            // callback tied to the loader.
            SpanTarget spanTarget =  new SpanTarget();
            spanTarget.textView = target;
            spanTarget.spannable = spannableString;
            spanTarget.spans = spans;
            spanTarget.span = span;
            spanTarget.callback = callback;
            targets.add(spanTarget);
        }
        ((List)spanLoader.pendingSpans).clear();

        // The loop works on a copy, so changes to pendingTargets while requests start do not
        // disturb the iteration.
        ArrayList arrayList =
                new ArrayList((List)spanLoader.pendingTargets);

        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            SpanTarget spanTarget = (SpanTarget)iterator.next();

            Picasso imageLoader = (Picasso)spanLoader.loader;
            SuffixMap urlSuffixes = (SuffixMap)spanLoader.urlSuffixes;

            String string = spanTarget.span.name;

            // The request URL is the span's name followed by the suffix stored for the map's
            // current key.
            RequestCreator builder = imageLoader.load(string + (String)urlSuffixes.get(urlSuffixes.currentKey));
            long started = System.nanoTime();
            // Picasso requests must start on the main thread; this check runs before any request
            // for the target is started.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                throw new IllegalStateException("Method call should happen from the main thread.");
            }

            int hasData;
            Builder data = builder.data;

            // A request with neither a URI nor a resource id has nothing to load, so only the
            // target's earlier request is cancelled.
            if (data.uri == null && data.resourceId == 0) {
                 hasData = 0;
            }else {
                 hasData = 1;
            }

            Picasso activityHelper = builder.loader;
            if (hasData == 0) {
                activityHelper.cancelExistingRequest(spanTarget);
            } else {
                Request fetchRequest = builder.createRequest(started);
                StringBuilder keyBuilder = Utils.KEY_BUILDER;
                String cacheKey = Utils.createKey(fetchRequest, keyBuilder);
                // The key builder is shared, so it is emptied after each key is made.
                keyBuilder.setLength(0);
                // A memory-cache hit delivers the bitmap right away without going through the
                // dispatcher.
                Bitmap bitmap = activityHelper.quickMemoryCacheCheck(cacheKey);
                if (bitmap != null) {
                    activityHelper.cancelExistingRequest(spanTarget);
                    spanTarget.onBitmapLoaded(bitmap);
                } else {
                    Action request = new TargetAction(activityHelper, spanTarget, fetchRequest, cacheKey);
                    Object requestTarget = request.getTarget();
                    if (requestTarget != null) {
                        WeakHashMap targetsToRequests = activityHelper.targetToAction;
                        // An earlier request for the same target is cancelled before the new one
                        // is registered, so a target has at most one request in this map.
                        if (targetsToRequests.get(requestTarget) != request) {
                            activityHelper.cancelExistingRequest(requestTarget);
                            targetsToRequests.put(requestTarget, request);
                        }
                    }
                    // Message 1 submits the action to Picasso's dispatcher thread.
                    Handler handler = activityHelper.dispatcher.handler;
                    handler.sendMessage(handler.obtainMessage(1, request));
                }
            }
        }
    }

  /**
   * Sends without suspending. A closed channel rethrows its cause or a ChannelClosedException, and
   * a failed send throws IllegalStateException.
   */
  public final void offer(Message message) {
        try {
            Object result = ((MessageChannel)this.source).trySend(message);
            if (result instanceof ClosedResult) {
                Throwable throwable = ChannelResults.exceptionOrNull(result);
                throw throwable == null ? new ChannelClosedException("Channel was closed normally") : throwable;
            }
            if (result instanceof FailedResult) {
                throw new IllegalStateException("Check failed.");
            }
            // only the first pending message starts the consumer
            if (((AtomicInteger)this.state).getAndIncrement() == 0) {
                AppUtils.launch((Scope)this.owner, null, 0, new ConsumeMessages(this, null), 3);
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves all four slots null, for callers that assign them directly.
     */
    public SignatureEmojiHolder() {}

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write throw, since the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    }
