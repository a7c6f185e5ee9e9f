/*
 * Serializable holder for an image and its thumbnail, kept as raw encoded bytes, with the decoded
 * BufferedImages cached in transient fields. Only the byte arrays are serialized; after
 * deserialization the getters decode on first use through ImageIO and keep the result. The image
 * setters change only the cache, so the bytes, and what is serialized, stay as they were.
 */
package de.bramezo.gui;

import de.bramezo.util.rcp.RCPUtilities;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class SImage implements Serializable
{
   private byte[] m_imageBytes;
   private byte[] m_thumbnailBytes;
   
   private transient BufferedImage m_image;
   private transient BufferedImage m_thumbnail;
   
   public SImage()
   {
      
   }
   public SImage(File image, File thumbnail) throws IOException
   {
      this(new ByteArrayInputStream(Files.readAllBytes(image.toPath())), new ByteArrayInputStream(Files.readAllBytes(thumbnail.toPath())));
   }
   public SImage(InputStream image, InputStream thumbnail) throws IOException
   {
      // A null stream leaves that byte array null, so the matching getter returns null.
      if(image != null)
      {
         m_imageBytes = RCPUtilities.readAll(image);
      }
      if(thumbnail != null)
      {
         m_thumbnailBytes = RCPUtilities.readAll(thumbnail);
      }
   }
   
   public BufferedImage getImage()
   {
      BufferedImage image = m_image;
      if(image == null
            && m_imageBytes != null)
      {
         try
         {
            // ImageIO.read returns null for an unrecognised format, so decoding is tried again on
            // each call; an exception is printed and null returned.
            m_image = ImageIO.read(new ByteArrayInputStream(m_imageBytes));
            image = m_image;
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
      return image;
   }
   
   public byte[] getImageBytes()
   {
      return m_imageBytes;
   }
   
   public BufferedImage getThumbnail()
   {
      BufferedImage image = m_thumbnail;
      if(image == null
            && m_thumbnailBytes != null)
      {
         try
         {
            m_thumbnail = ImageIO.read(new ByteArrayInputStream(m_thumbnailBytes));
            image = m_thumbnail;
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
      return image;
   }
   
   public byte[] getThumbnailBytes()
   {
      return m_thumbnailBytes;
   }
   
   public void setImage(BufferedImage image)
   {
      m_image = image;
   }
   
   /**
    * The cached m_image is kept, so an image decoded earlier is still what getImage returns.
    */
   public void setImageBytes(byte[] bs)
   {
      m_imageBytes = bs;
   }
   
   public void setThumbnail(BufferedImage image)
   {
      m_thumbnail = image;
   }
   
   public void setThumbnailBytes(byte[] bs)
   {
      m_thumbnailBytes = bs;
   }
   }
