package videos.para.whatsapp;

public class Confs {
}
