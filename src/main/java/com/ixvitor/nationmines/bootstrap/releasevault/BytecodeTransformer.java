package com.ixvitor.nationmines.bootstrap.releasevault;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.launchwrapper.IClassTransformer;

public final class BytecodeTransformer implements IClassTransformer {
    /**
     * Largest payload read: 4 MiB (0x400000) of class bytes plus 28 for the 12-byte IV and the
     * 16-byte GCM tag.
     */
    private static final int LIMIT=0x400000+0x1c;
    private static final String OWNER="com.ixvitor.nationmines.";
    private static final SecretKeySpec KEY=key();
    private static SecretKeySpec key(){
        // SHA-256 gives 32 bytes; only the first 16 are kept, giving an AES-128 key.
        try{return new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(BuildKey.seed()),16),"AES");}
        catch(NoSuchAlgorithmException e){throw new ExceptionInInitializerError(e);}
    }
    public static boolean eligible(String n){
        // Null is rejected; the bootstrap classes and RaidMotion with its nested classes keep
        // their own bytes.
        return n!=null&&n.startsWith(OWNER)&&!n.startsWith(OWNER+"bootstrap.")&&!n.equals(OWNER+"client.gui.RaidMotion")&&!n.startsWith(OWNER+"client.gui.RaidMotion$");
    }
    public static String resource(String n){
        return "META-INF/nationmines/bytecode/"+n.replace('.','/')+".bin";
    }
    public static String[] prepend(String[] current){
        String[] next=new String[current.length+1];
        // Index 0 makes this transformer run before every existing one; the input array is left
        // unchanged.
        next[0]=BytecodeTransformer.class.getName();
        System.arraycopy(current,0,next,1,current.length);
        return next;
    }
    public byte[] transform(String name,String transformedName,byte[] fallback){
        String n=transformedName==null?name:transformedName;
        if(fallback==null||!eligible(n))return fallback;
        try(InputStream in=BytecodeTransformer.class.getClassLoader().getResourceAsStream(resource(n))){
            if(in==null)throw new IOException("Missing encrypted class");
            ByteArrayOutputStream out=new ByteArrayOutputStream();
            byte[] b=new byte[8192];
            int r;
            while((r=in.read(b))!=-1){
                // Checked before writing, so the total never exceeds LIMIT.
                if(r>LIMIT-out.size())throw new IOException("Oversized class payload");
                out.write(b,0,r);
            }
            byte[] data=out.toByteArray();
            // 32 = 12-byte IV + 16-byte tag + 4-byte class magic, the smallest valid payload.
            if(data.length<32)throw new IOException("Truncated class payload");
            Cipher c=Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE,KEY,new GCMParameterSpec(128,data,0,12));
            // The class name is authenticated, so a payload fails to decrypt under any other name.
            c.updateAAD(n.getBytes(StandardCharsets.UTF_8));
            byte[] plain=c.doFinal(data,12,data.length-12);
            if(plain.length<4||plain[0]!=(byte)0xca||plain[1]!=(byte)0xfe||plain[2]!=(byte)0xba||plain[3]!=(byte)0xbe)
                throw new IOException("Invalid class payload");
            return plain;
        }catch(Exception e){
            throw new IllegalStateException("JAR protegido incompleto ou corrompido: "+n,e);
        }
    }
}
