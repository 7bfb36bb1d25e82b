package videos.para.whatsapp;

public class Midia implements java.io.Serializable {
}
