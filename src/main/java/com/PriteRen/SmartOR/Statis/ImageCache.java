/*
 * Loads the program's fixed images from the classpath once, when the class is first used, and
 * exposes them as shared constants. The first four are read as BufferedImage and the rest are
 * wrapped as Swing icons.
 */
package com.PriteRen.SmartOR.Statis;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageCache {

    public final static BufferedImage DATE_FIELD_IMAGE;

    public static final BufferedImage DATE_FIELD_IMAGE_SELECT;

    public static final BufferedImage APP_ICO;

    public static final BufferedImage LOG_IMAGE;

    public static final ImageIcon SPINNER_UP;

    public static final ImageIcon SPINNER_DOWN;

    public static final ImageIcon SPINNER_UP_ROLL;

    public static final ImageIcon SPINNER_DOWN_ROLL;

    public static final ImageIcon DOCTOR_IMAGE;

    public static final ImageIcon NURSE_IMAGE;

    public static final ImageIcon ADMIN_IMAGE;

    static {
        // One scratch variable is reused for each read so that every final field is assigned
        // exactly once, after its try block.
        BufferedImage temp;
        try {
            temp = ImageIO.read(ImageCache.class.getResource("/Image/System/Date.png"));
        } catch (IOException e) {
            e.printStackTrace();
            // Assigning null keeps temp definitely assigned, which the compiler requires before
            // the final field is set; a failed read therefore leaves that image null.
            temp = null;
        }
        DATE_FIELD_IMAGE = temp;

        try {
            temp = ImageIO.read(ImageCache.class.getResource("/Image/LogPnlImage/LogImage.png"));
        } catch (IOException e) {
            e.printStackTrace();
            temp = null;
        }
        LOG_IMAGE = temp;

        try {
            temp = ImageIO.read(ImageCache.class.getResource("/Image/System/DateSelect.png"));
        } catch (IOException e) {
            e.printStackTrace();
            temp = null;
        }
        DATE_FIELD_IMAGE_SELECT = temp;

        try {
            temp = ImageIO.read(ImageCache.class.getResource("/Image/Frame/App-ico.png"));
        } catch (IOException e) {
            e.printStackTrace();
            temp = null;
        }
        APP_ICO = temp;

        // ImageIcon waits until the image is fully loaded before returning, so these icons are
        // ready when class initialisation ends.
        SPINNER_UP = new ImageIcon(ImageCache.class.getResource("/Image/System/Spinner-up.png"));

        SPINNER_DOWN = new ImageIcon(ImageCache.class.getResource("/Image/System/Spinner-down.png"));

        SPINNER_UP_ROLL = new ImageIcon(ImageCache.class.getResource("/Image/System/Spinner-up-roll.png"));

        SPINNER_DOWN_ROLL = new ImageIcon(ImageCache.class.getResource("/Image/System/Spinner-down-roll.png"));

        DOCTOR_IMAGE = new ImageIcon(ImageCache.class.getResource("/Image/TabPnlImage/Doctor.png"));

        NURSE_IMAGE = new ImageIcon(ImageCache.class.getResource("/Image/TabPnlImage/Nurse.png"));

        ADMIN_IMAGE = new ImageIcon(ImageCache.class.getResource("/Image/TabPnlImage/Admin.png"));
    }

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ImageCache() {
    }

}
